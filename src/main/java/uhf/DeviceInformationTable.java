/*
 * Keeps one process-wide list of connection states that the serial classes add to, and lets a
 * later state copy its dev value onto the matching entry. Every access locks the list itself.
 */
package uhf;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个信息类，包含了所有连接的设备信息
 */
public class DeviceInformationTable {
    //保持连接的设备的列表
    public static List<AsyncSocketState> _clients;

    static {
        _clients = new ArrayList<AsyncSocketState>(1024);
    }

    //添加一个设备
    public Boolean AddDevice(AsyncSocketState state) {
        synchronized (_clients) {
            _clients.add(state);
        }
        return true;
    }

    //将设备与设备链接表
    public void Register(AsyncSocketState state) {
        synchronized (_clients) {
            // NET entries match on ip_addr and port, others on com; only the first match is
            // updated, and with no match nothing changes.
            if (state.types.equals("NET")) {
                for (int i = 0; i < _clients.size(); i++) {
                    if ((state.ip_addr.equals(_clients.get(i).ip_addr))
                            && (state.port.equals(_clients.get(i).port))) {
                        _clients.get(i).dev = state.dev;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < _clients.size(); i++) {
                    if (state.com.equals(_clients.get(i).com)) {
                        _clients.get(i).dev = state.dev;
                        break;
                    }
                }
            }
        }
    }
}
