import java.util.List;

import uhf.AsyncSocketState;
import uhf.Reader;

/**
 * What a caller of the SDK does: start the TCP server, wait for a reader to dial in, set its
 * frequency area, run a short inventory, stop it and close the server. Every line the SDK
 * decodes is printed as it comes.
 *
 * <pre>java ReaderExample HOST PORT</pre>
 */
public class ReaderExample {
    public static void main(String[] args) throws InterruptedException {
        Reader reader = new Reader(line -> System.out.println(line));
        if (!reader.ServerStart(args[0], Integer.parseInt(args[1]))) {
            System.out.println(reader.ServerErrorStr);
            System.exit(1);
        }
        List<AsyncSocketState> readers = reader.GetClientInfo_OK();
        for (int i = 0; i < 300 && readers.isEmpty(); i++) {
            Thread.sleep(100);
            readers = reader.GetClientInfo_OK();
        }
        if (readers.isEmpty()) {
            System.out.println("no reader dialled in");
            reader.ServerClose();
            System.exit(1);
        }
        AsyncSocketState state = readers.get(0);
        System.out.println("SetFrequencyArea: " + reader.SetFrequencyArea(state, (byte) 0x01, (byte) 0x00));
        reader.StartMultiEPC(state);
        Thread.sleep(1000);
        reader.StopMultiEPC(state);
        Thread.sleep(500);
        reader.ServerClose();
        // The SDK's heartbeat timers are not daemon threads, so the program ends itself.
        System.exit(0);
    }
}
