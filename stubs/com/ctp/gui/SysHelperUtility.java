/*
 * Stand-in for the host framework's help system (com.ctp.gui.SysHelperUtility). It shows the
 * help page of a use case, <classname>.html on the class path, through the project's own
 * HtmlShowUtil; a use case without a page of its own gets the help index 10001.html.
 */
package com.ctp.gui;

import com.ixlaria.tax.components.utils.HtmlShowUtil;

public class SysHelperUtility {

    /**
     * @param sUseCase "classname" or "classname;extraParam"
     */
    public static void showHelperInfo(String sUseCase) {
        String sClassname = sUseCase.split(";")[0];
        String sPage = sClassname + ".html";
        if (SysHelperUtility.class.getClassLoader().getResource(sPage) == null) {
            sPage = "10001.html";
        }
        HtmlShowUtil.showInfo(true, sPage);
    }
}
