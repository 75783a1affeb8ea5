/*
 * Builds Swing navigation from a menu XML parsed with JDOM: nested node elements become tree nodes
 * and submenus, and func elements become menu items whose file name is the func's classname and
 * whose clicks go to the caller's ActionListener. Each entry point parses a UTF-8 string, a file
 * or a resource URL, then passes the root element to a recursive walker (XML2MenuTree,
 * XML2TreeNode or XML2Menu). XML2MenuTree and XML2TreeNode also fill static maps shared by every
 * call; no method here clears them, so each parse adds to or overwrites what earlier parses
 * stored.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.OptionDialog;
import com.ixlaria.tax.components.TAXMenuItem;
import com.ixlaria.tax.components.TAXTreeNode;
import com.ctp.core.log.LogWritter;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/*
 *功能： xmml文档生成菜单、树状菜单
 *        xml文件内容
 *        <node name="征管系统" id="1000364">
 *	   <node name="其它" id="9800536">
 * 	   <func name="更改操作员密码" classname="com.ixlaria.tax.maintenance.ChgPassword" id="4200146" zndm="prefcode"/>
 *           <func name="茶座" classname="chazuo.Frame" id="4204624" zndm="prefcode"/>
 *         </node>
 *         </node>
 *        老的XMl格式
 *        <node name="征管系统">
 *        <node name="其它">
 *        <func name="修改口令" classname="com.ixlaria.tax.maintenance.ChgPassword"></func>
 *        <func name="茶座" classname="chazuo.Frame"></func>
 *        </node></node>
 *
 */
public class XMLManager {
    /**
     * 存放树型菜单和弹出菜单中内容信息，以rootname+count为key
     */
    private static HashMap mapLeaf = new HashMap();

    /**
     * Holds a node's name mapped to its id and a func's classname mapped to its id; both kinds of
     * key share one map, so equal strings collide and the later put wins.
     */
    public static HashMap mapGndm = new HashMap();

    /**
     * Maps each func's classname to its zndm attribute; old-format funcs without zndm store a null
     * value.
     */
    public static HashMap mapZndm = new HashMap();

    /**
     * 生成不解析外部实体的解析器
     * @return SAXBuilder
     */
    private static SAXBuilder createBuilder() {
        // Every parse method gets its builder here, so all of them share the same feature
        // settings.
        SAXBuilder builder = new SAXBuilder();
        // Turning off both external entity features keeps the parser from fetching or expanding
        // external entities that the input declares.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return builder;
    }

    /**
     * 通过jdom解析XML字符数据
     * @param sXMLContent String xml格式内容
     * @param actionLisener ActionListener
     * @return Object[]
     */
    public static Object[] createMenuAndTree(String sXMLContent, ActionListener actionLisener) {

        InputStream sIn = null;
        Object[] oTreeMenu = null;
        try {
            SAXBuilder builder = createBuilder();
            // The string is encoded as UTF-8 bytes before parsing; a null sXMLContent throws here
            // and is caught below, so the method returns null.
            sIn = new ByteArrayInputStream(sXMLContent.getBytes("UTF-8"));
            Document doc = builder.build(sIn);
            Element root = doc.getRootElement();
            // The root's name attribute becomes the label of the top tree node and the initial
            // menu text; it is null if the attribute is absent.
            String sRootname = root.getAttributeValue("name"); //获得根节点的属性值
            oTreeMenu = XMLManager.XML2MenuTree(root, sRootname, actionLisener);
            // Slot 0 is replaced by a DefaultTreeModel wrapping the node, so callers receive a
            // model there while slot 1 stays the JMenu.
            oTreeMenu[0] = new DefaultTreeModel((TAXTreeNode) oTreeMenu[0]);
            ((JMenu) oTreeMenu[1]).setMnemonic('Z');
            ((JMenu) oTreeMenu[1]).setText("征管系统(Z)");
        } catch (Exception e) {
            // A failure before XML2MenuTree returns leaves oTreeMenu null; a failure after it
            // returns the array in whatever state it reached.
            LogWritter.sysDebug(e.toString());
        } finally {
            try {
                if (sIn != null) {
                    // Closed in finally so the stream is released on both the success and the
                    // failure path.
                    sIn.close();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
        return oTreeMenu;
    }

    /**
     * 通过jdom解析XML文件
     * @param fileName String
     * @param actionLisener ActionListener
     * @return Object[], 所得到的树节点Object[0]也是TAXTreeNode
     *         生成的menu Object[1]
     */
    public static Object[] createMenuAndTreeFromFile(String fileName,
                                                     ActionListener actionLisener) {
        Object[] oTreeMenu = null;
        try {
            SAXBuilder builder = createBuilder();
            /*通过URL读取文档*/
            URL url = new LoadResourceUrl().getResourceUrl(fileName);
            // When the resource cannot be located, a message dialog is shown on a new JFrame and
            // null is returned without parsing.
            if (url == null) {
                OptionDialog.showMessage(new JFrame(),
                                         "mainGUI.xml文件没有找到\n请保证classes目录下有此文件",
                                         "提示");
                return null;
            }
            Document doc = builder.build(url);
            Element root = doc.getRootElement();
            String sRootname = root.getAttributeValue("name"); //获得根节点的属性值
            oTreeMenu = XMLManager.XML2MenuTree(root, sRootname, actionLisener);
            oTreeMenu[0] = new DefaultTreeModel((TAXTreeNode) oTreeMenu[0]);

            ((JMenu) oTreeMenu[1]).setMnemonic('Z');
            ((JMenu) oTreeMenu[1]).setText("征管系统(Z)");
            ((JMenu) oTreeMenu[1]).setAutoscrolls(true);
        } catch (Exception e) {
            LogWritter.sysDebug(e.toString());
        }
        return oTreeMenu;
    }

    /**
     * 通过jdom解析XML字符数据,同时生成树型菜单和弹出菜单
     * @param element Element
     * @param rootName String
     * @param actionLisener ActionListener
     * @return Object[], Object[0]为TAXTreeNode,Object[1]为JMenu
     */
    public static Object[] XML2MenuTree(Element element, String rootName,
                                        ActionListener actionLisener) {
        // Each call creates one tree node and one menu for this element, labelled rootName and
        // carrying the element's id attribute.
        TAXTreeNode mutableTreeNode = new TAXTreeNode(rootName,
            element.getAttributeValue("id"));
        JMenu menu = new JMenu(rootName);
        menu.setFont(StandardParameter.ftComm);

        List list = element.getChildren();

        if (list.size() > 0) {
            int j = 0;
            // i walks every child, while j counts only func children, so node children do not use
            // up the 25-item menu limit.
            for (int i = 0; i < list.size(); i++) {
                Element subelement = (Element) list.get(i);
                String strName = subelement.getAttributeValue("name");
                // Children named neither node nor func are skipped entirely.
                if ("node".equals(subelement.getName())) {
                    // Recursion returns the same two-slot array for the sub-node, whose tree node
                    // and submenu are attached under this level.
                    Object[] oMenuTree = XML2MenuTree(subelement, strName,
                        actionLisener);
                    mutableTreeNode.add((TAXTreeNode) oMenuTree[0]);
                    menu.add((JMenu) oMenuTree[1]);
                    String sGndm = subelement.getAttributeValue("id");
                    mapGndm.put(strName, sGndm);
                } else if ("func".equals(subelement.getName())) {
                    // The item label comes from the element's text content, not from its name
                    // attribute.
                    String sText = subelement.getText();
                    String sClassname = subelement.getAttributeValue("classname");
                    String sZndm = subelement.getAttributeValue("zndm");
                    mapZndm.put(sClassname, sZndm);
                    // Key is the parent name plus the func index, e.g. the first func under 其它
                    // gets "其它0" with value "text,classname"; because the parts are simply
                    // concatenated, 其它 with index 10 and 其它1 with index 0 both give "其它10", and
                    // the later put replaces the earlier.
                    mapLeaf.put(rootName + j, sText + "," + sClassname);

                    String sGndm = subelement.getAttributeValue("id");
                    mapGndm.put(sClassname, sGndm);

                    // The cut-off uses j, which counts only func children.
                    if (j < 25) { //只取其中的25项功能
                        TAXMenuItem item = new TAXMenuItem(sText);
                        item.setFont(StandardParameter.ftComm);
                        item.setFileName(sClassname);
                        item.addActionListener(actionLisener);
                        menu.add(item); //菜单中出现
                    } else if (j == 25) {
                        // Only one "更多......" item is added, at the 26th func. Funcs after it still
                        // get mapLeaf entries but no menu item.
                        TAXMenuItem item = new TAXMenuItem("更多......");
                        item.setName("more...");
                        item.setFont(StandardParameter.ftComm);
                        // Encodes the parent name and j joined by "&", for example "其它&25".
                        item.setFileName(rootName + "&" + j); //重组信息,以供后续使用
                        item.addActionListener(actionLisener);
                        menu.add(item);
                    }
                    // Incremented after both branches, so the first 25 funcs get items, the 26th
                    // yields the single "更多......" item, and later funcs reach neither.
                    j++;
                }
            }
        }
        return new Object[] {mutableTreeNode, menu};
    }

    public static DefaultTreeModel createTreeFromXMLString(String sXMLContent) {
        InputStream sIn = null;
        try {
            SAXBuilder builder = createBuilder();
            sIn = new ByteArrayInputStream(sXMLContent.getBytes("UTF-8"));
            Document doc = builder.build(sIn);
            Element root = doc.getRootElement();

            // The root's name plus "(Z)" labels the top node, e.g. a root named 征管系统 gives
            // 征管系统(Z).
            return new DefaultTreeModel(XML2TreeNode(root, root.getAttributeValue("name") + "(Z)"));
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            try {
                if (sIn != null) {
                    sIn.close();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
        return null;
    }

    public static DefaultTreeModel createTreeFromFile(String fileName) {
        try {
            SAXBuilder builder = createBuilder();
            File file = new File(fileName);
            // A relative fileName is resolved by java.io.File against the process working
            // directory.
            Document doc = builder.build(file);
            Element root = doc.getRootElement();
            // The root label is fixed here and the root's name attribute is ignored.
            return new DefaultTreeModel(XML2TreeNode(root, "征管系统"));
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * Only node children become child tree nodes; each func is recorded in mapLeaf with the same
     * parent-name-plus-index key as XML2MenuTree, with no 25-item cut-off and no menu built.
     */
    public static TAXTreeNode XML2TreeNode(Element element, String rootName) {
        TAXTreeNode mutableTreeNode = new TAXTreeNode(rootName,
            element.getAttributeValue("id"));

        try {
            List list = element.getChildren();
            if (list.size() > 0) {
                int j = 0;
                for (int i = 0; i < list.size(); i++) {
                    Element subelement = (Element) list.get(i);
                    String strName = subelement.getAttributeValue("name");
                    if ("node".equals(subelement.getName())) {
                        mutableTreeNode.add(XML2TreeNode(subelement, strName));
                    } else if ("func".equals(subelement.getName())) {
                        mapLeaf.put(rootName + j, subelement.getText() + "," + subelement.getAttributeValue(
                                    "classname"));

                        j++;
                    }
                }
                return mutableTreeNode;
            } else {
                return mutableTreeNode;
            }
        } catch (Exception e) {
            // 出错时返回已生成的节点
        }
        // Returns the node even if an exception stopped the walk part-way, so the tree may hold
        // only the children added before the failure.
        return mutableTreeNode;
    }

    /**
     * 生成弹出菜单
     * @param sXMLContent String
     * @param actionLisener ActionListener
     * @return JMenu
     */
    public static JMenu createMenuFromXMLString(String sXMLContent, ActionListener
                                                actionLisener) {
        InputStream sIn = null;
        try {
            SAXBuilder builder = createBuilder();
            sIn = new ByteArrayInputStream(sXMLContent.getBytes("UTF-8"));
            Document doc = builder.build(sIn);
            Element root = doc.getRootElement();
            // The menu label is fixed as 征管系统(Z) whatever the root's name attribute says, and Z is
            // set as its mnemonic.
            JMenu menu = XML2Menu(root, "征管系统(Z)", actionLisener);
            menu.setMnemonic('Z');

            return menu;
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            try {
                if (sIn != null) {
                    sIn.close();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
        return null;
    }

    /**
     * 通过xml文件生成弹出菜单
     * @param fileName String xml文件名
     * @param actionLisener ActionListener
     * @return JMenu
     */
    public static JMenu createMenuFromFile(String fileName, ActionListener
                                           actionLisener) {
        try {
            SAXBuilder builder = createBuilder();
            File file = new File(fileName);
            Document doc = builder.build(file);
            Element root = doc.getRootElement();
            // Same labelling as the string variant, but the XML is read from the given file path.
            JMenu menu = XML2Menu(root, "征管系统(Z)", actionLisener);
            menu.setMnemonic('Z');

            return menu;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;
    }

    /**
     * 生成弹出菜单
     * @param element Element
     * @param rootName String
     * @param actionLisener ActionListener
     * @return JMenu
     */
    public static JMenu XML2Menu(Element element, String rootName,
                                 ActionListener actionLisener) {
        // Unlike XML2MenuTree, this walker neither fills the shared maps nor limits the number of
        // items.
        JMenu menu = new JMenu(rootName);
        menu.setFont(new Font("Dialog", Font.PLAIN, 12));
        try {
            List list = element.getChildren();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Element subelement = (Element) list.get(i);
                    // On a child with its own children, a missing name attribute makes attribute
                    // null, and getValue then throws into the catch below.
                    Attribute attribute = subelement.getAttribute("name");
                    // The choice depends on whether the child has children, not on its element
                    // name: an empty node becomes a plain item and a func with children would
                    // become a submenu.
                    if (subelement.getChildren().size() > 0) {
                        menu.add(XML2Menu(subelement, attribute.getValue(),
                                          actionLisener));
                    } else {
                        subelement.getAttribute("classname");

                        TAXMenuItem item = new TAXMenuItem(subelement.getText());
                        item.setFont(new Font("Dialog", Font.PLAIN, 12));
                        // The item's file name is the classname attribute, which the listener can
                        // read when the item is clicked.
                        item.setFileName(subelement.getAttributeValue(
                                "classname"));
                        item.addActionListener(actionLisener);

                        menu.add(item);
                    }
                }
                return menu;
            } else { //不带子节点的,既是叶子,和其他叶子一块作为父节点的子节点
                return menu;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            // Any exception during the walk discards this level's menu and returns null to the
            // caller.
            return null;
        }
    }

    /**
     * 返回叶子,含有以rootName和自增数字作KEY的对应值是功能中文"，classname"
     * @return HashMap
     */
    public static HashMap getLeafs() {
        // Returns the shared map itself, so callers see later additions and any changes they make
        // affect every later lookup.
        return mapLeaf;
    }

    /**
     * 作用：把由“,”分开的字符串转换为整型
     * @param constraintsString String
     * @return int[]
     */
    public static int[] parseConstraints(String constraintsString) {
        // Comma is the only delimiter and StringTokenizer skips empty tokens, so "1,,2" gives two
        // values; an empty string gives an empty array.
        StringTokenizer token = new StringTokenizer(constraintsString, ",");
        int parameterCount = token.countTokens();
        int parameters[] = new int[parameterCount];
        int i = 0;
        String tempInteger = null;

        while (token.hasMoreElements()) {
            tempInteger = (String) token.nextElement();
            // Each token must be a plain integer: " 2" or "a" throws NumberFormatException out of
            // the method, since nothing here catches it.
            parameters[i] = Integer.parseInt(tempInteger);
            i++;
        }
        // For "10,20,30" the loop fills the array with 10, 20 and 30 in order.
        return parameters;
    }
}
