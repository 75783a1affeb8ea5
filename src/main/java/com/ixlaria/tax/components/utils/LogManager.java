/*
 * Writes timestamped lines to log.txt in the working directory and shows message dialogs. Every
 * write overload ends in write(String), which opens the file in append mode for each line, so
 * nothing stays open between calls. Failures while writing or closing are shown as an error dialog
 * instead of being thrown.
 */
package com.ixlaria.tax.components.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * 运行日志管理类
 * 将日志追加写入当前目录下的log.txt
 */
public class LogManager {
    private static String sFilename="log.txt";

    /**
     * 外部参数写日志
     *
     * @param sValue 参数
     * @param bError 参数,true-错误
     */
    public static void write(String sValue, boolean bError) {
        String sLineHead=null;
        if (bError)
            sLineHead="错误：";
        else
            sLineHead="提示：";
        // For example, write("x", true) ends as one line: the timestamp, two spaces, 错误：x, then
        // CRLF.
        write(sValue,sLineHead);
    }

    /**
     * 外部参数写日志
     *
     * @param sValue 参数
     * @param sLineHead 参数,每行的起始文本
     */
    public static void write(String sValue, String sLineHead) {
        write(sLineHead+sValue);
    }

    /**
     * 外部参数写日志
     *
     * @param sValue 参数
     */
    public static void write(String sValue) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream (sFilename,true);
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date date=new java.util.Date();
            String sDate = format.format(date);
            // getBytes uses the platform default charset, so the Chinese prefixes are encoded
            // according to the machine's setting.
            fos.write((sDate+"  " + sValue + "\r\n").getBytes());
        }
        catch (Exception e) {
            showInfo(e.toString(),true);
        }
        finally {
            if (fos != null) {
                try {
                    fos.close ();
                }
                catch (IOException e) {
                    showInfo(e.toString(),true);
                }
            }
        }
    }

    /**
     * 外部参数输出提示
     *
     * @param sValue 输出文本
     */
    public static void showInfo(String sValue) {
        showInfo(sValue,false);
    }

    /**
     * 外部参数输出提示
     *
     * @param sValue 输出文本
     * @param bError 参数,true-错误
     */
    public static void showInfo(String sValue, boolean bError) {
        showInfo(sValue,bError,bError?"错误":"提示");
    }

    /**
     * 外部参数输出提示
     *
     * @param sValue 输出文本
     * @param bError 参数,true-错误
     * @param sTitle 提示窗口标题
     */
    public static void showInfo(String sValue, boolean bError, String sTitle) {
        // With no parent window, the dialog is modal and blocks the calling thread until the user
        // closes it.
        JOptionPane.showMessageDialog(null,sValue,sTitle,bError?
                JOptionPane.ERROR_MESSAGE:JOptionPane.INFORMATION_MESSAGE);
    }

    public static void main(String[] args) {
        // Demo: writes the same text once with the 提示： prefix and once with the test: prefix.
        new LogManager();
        String s="周test预警eddd";
        LogManager.write(s,false);
        LogManager.write(s,"test:");
    }
}
