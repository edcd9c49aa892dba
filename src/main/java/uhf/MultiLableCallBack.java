/*
 * Callback that receives one string of information per call.
 */
package uhf;

/**
 * 接口
 */
public interface MultiLableCallBack {
    public abstract void method(String info);
}
