package shz.msg;

/**
 * 客户端失败消息
 */
public interface ClientFailureMessage extends FailureMessage {
}
