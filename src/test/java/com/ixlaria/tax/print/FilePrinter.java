/*
 * Serves as the print-service lookup for tests: every query returns the same lazily built array of
 * two services, so anything printed, to either one, lands in the static baPrinted buffer.
 * takePages reads that buffer as PostScript text, counts its pages and empties it, so each caller
 * sees only output since its last call.
 */
package com.ixlaria.tax.print;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

/**
 * The printers of the test machine, registered through META-INF/services: the default one is the
 * JDK's PostScript printer, whose pages are kept in memory; a second one only carries another name.
 */
public class FilePrinter extends PrintServiceLookup {
    /**
     * Shared sink of both printers, read and reset only through takePages.
     */
    public static final ByteArrayOutputStream baPrinted = new ByteArrayOutputStream();
    public static final String SECOND = "测试打印机&二";
    static PrintService[] printers;

    /**
     * Built once under the class lock from the first PostScript stream factory for pageable input;
     * with no such factory the [0] throws ArrayIndexOutOfBoundsException.
     */
    static synchronized PrintService[] printers() {
        if (printers == null) {
            final PrintService ps = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(baPrinted);
            PrintService second = (PrintService) Proxy.newProxyInstance(FilePrinter.class.getClassLoader(),
                new Class[] {PrintService.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("getName")) return SECOND;
                        // equals and hashCode go by identity instead of reaching ps, so the second
                        // printer equals only itself and never the first; every other call,
                        // printing included, is passed on to ps.
                        if (m.getName().equals("equals")) return Boolean.valueOf(proxy == args[0]);
                        if (m.getName().equals("hashCode")) return Integer.valueOf(System.identityHashCode(proxy));
                        return m.invoke(ps, args);
                    }
                });
            printers = new PrintService[] {ps, second};
        }
        return printers;
    }

    /** The number of pages printed since the last call. */
    public static synchronized int takePages() {
        // ISO-8859-1 maps each byte to one char, so any output decodes without loss.
        String sPrinted = new String(baPrinted.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1);
        baPrinted.reset();
        // Each page starts with a DSC %%Page: line; with limit -1 trailing pieces are kept, so n
        // markers give n + 1 pieces, e.g. two pages give 3 pieces and 2, an empty buffer gives 0.
        return sPrinted.split("\n%%Page: ", -1).length - 1;
    }

    /**
     * Flavor and attribute filters are ignored; both printers are offered for any query.
     */
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return printers();
    }

    public PrintService[] getPrintServices() {
        return printers();
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
        return printers()[0];
    }
}
