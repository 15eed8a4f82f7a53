package com.ixdadex.payment.constant;

/**
 * Payment outcomes, each with a numeric code and a message. The ALIPAY_CODE_* values are
 * Alipay's documented resultStatus codes.
 */
public enum PayStatus {
    ALIPAY_CODE_9000("9000", "订单支付成功"),
    ALIPAY_CODE_8000("8000", "正在处理中，支付结果未知"),
    ALIPAY_CODE_4000("4000", "订单支付失败"),
    ALIPAY_CODE_5000("5000", "重复请求"),
    ALIPAY_CODE_6001("6001", "用户中途取消"),
    ALIPAY_CODE_6002("6002", "网络连接出错"),
    ALIPAY_CODE_6004("6004", "支付结果未知"),
    UNKNOWN_ERROR("1000", "未知错误"),
    PARAMETER_ERROR("1001", "支付参数错误"),
    UNINSTALL_WX_APP("1002", "未安装微信"),
    WXPAY_INIT_ERROR("1003", "微信支付初始化失败"),
    WXPAY_TYPE_ERROR("1004", "不支持的微信支付类型"),
    WXPAY_ERROR("1005", "微信支付失败");

    private final String code;
    private final String message;

    PayStatus(final String code, final String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The status of an Alipay resultStatus; UNKNOWN_ERROR for any code Alipay does not document.
     */
    public static PayStatus getPayStatusByCode(final String resultStatus) {
        for (PayStatus status : values()) {
            if (status.name().startsWith("ALIPAY_") && status.code.equals(resultStatus)) {
                return status;
            }
        }
        return UNKNOWN_ERROR;
    }
}
