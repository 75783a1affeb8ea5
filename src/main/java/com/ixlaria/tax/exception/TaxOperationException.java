package com.ixlaria.tax.exception;

/**
 *功能： 操作客户端发生业务异常处理类
 */

public class TaxOperationException
    extends Exception {
    /**
     * 出错代码
     */
    private String sId;
    /**
     * 出错信息
     */
    private String sMessage;
    /**
     * 显示异常是否进行弹出提示框
     */
    private boolean bShowException = true;

    /**
     * 提示信息中需要替换的字符串数组
     */
    private String[] sReplaceArray;

    /**
     *
     * @param sCode String 出错代码
     * @param message String 出错信息
     * @param sReplaceArray String[] 需要替换的字符串数组
     */
    public TaxOperationException(String sCode, String message,
                                 String[] sReplaceArray) {
        // Delegates first so the code and message are set, then stores the array as given.
        this(sCode, message);
        this.sReplaceArray = sReplaceArray;
    }

    /**
     *
     * @param sCode String 出错代码
     * @param message String 出错信息
     */
    public TaxOperationException(String sCode, String message) {
        // The message is kept both in the superclass and in sMessage. getMessage returns sMessage.
        super(message);
        this.sId = sCode;
        this.sMessage = message;
    }

    /**
     *
     * @param iCode int 出错代码
     * @param message String
     */
    private TaxOperationException(int iCode, String message) {
        super(message);
        // Converts the numeric code to its decimal text, for example 1001 becomes "1001".
        this.sId = String.valueOf(iCode);
    }

    public String getId() {
        return sId;
    }

    public String getMessage() {
        return sMessage;
    }

    /**
     * 设置显示异常弹出信息
     * @param bShow boolean
     */
    public void setExceptionFlag(boolean bShow) {
        // The flag defaults to true, so an exception is shown in a popup unless this is set to
        // false.
        this.bShowException = bShow;
    }

    /**
     * 获得异常是否显示的标志
     * @return boolean
     */
    public boolean getExceptionFlag() {
        return bShowException;
    }

    /**
     * 获得需要替换的字符串数组
     * @return String[]
     */
    public String[] getReplaceArray() {
        // Returns the stored array itself, so changes made by a caller are seen by this exception.
        return sReplaceArray;
    }

    /**
     * 设置需要替换的字符串数组
     * @param sReplaceArray String[]
     */
    public void setReplaceArray(String[] sReplaceArray) {
        this.sReplaceArray = sReplaceArray;
    }

}
