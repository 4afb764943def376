package shz.msg;

/**
 * 结果消息
 */
public interface Message {
	//是否成功
	boolean isOk();

	//状态码
	int code();

	//消息内容
	String msg();
}
