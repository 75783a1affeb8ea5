/*
 * A modal dialog that lets the user build a list of filter conditions on a TAXTable's visible
 * columns and then tests every table row against them. Each added condition is stored twice: as a
 * SearchData entry in vector, which fixes display and evaluation order, and in expMap under a
 * letter-prefixed column ID, holding the typed value and its operator label. On start, beginSearch
 * splits the condition list into keys and and/or operators, searchExpression turns one row's
 * comparisons into a true/false expression string, and CalculatorBooleanExp evaluates it. The
 * signColumn values of matching rows are passed to the table's sortEditDataBySign.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.OptionDialog;
import com.ixlaria.tax.components.TAXDateField;
import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextField;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class SearchTableDef extends JDialog {
    /**
     * Prints the exclusive-or cases that compareForBoolean relies on: true^false prints true,
     * true^true and false^false print false. It does not open the dialog.
     */
    public static void main(String[] args) {
      boolean q=true;
      boolean w=false;
      System.out.println(q^w);
      System.out.println(q^q);
      System.out.println(w^w);
    }
    /**
     * Condition store: key "A_col" maps to the entered value (String text, the date field's value,
     * or the "真"/"假" label) and "A_col_OPERATOR" maps to the comparison label chosen in
     * compareBox.
     */
    private HashMap expMap;
    private JList list;
    private JButton bAdd;
    private JButton bDelete;
    private JButton bOk;
    private JButton bCancel;
    private JComboBox columnBox;
    /**
     * Never added to a panel; it holds column IDs at the same indexes as the titles in columnBox,
     * so selecting a title by index yields its ID.
     */
    private JComboBox columnIDBox;
    private JComboBox compareBox;
    private TAXTextField inputField;
    private JComboBox logicBox;
    private TAXDateField dateInputField;
    private JComboBox booleanBox;
    private Font dialogFont;
    private TAXTable table;

    private JPanel basePanel;
    /**
     * SearchData entries shown in the list; their order is the order conditions are combined in
     * beginSearch. Created lazily on the first added condition.
     */
    private Vector vector;

    public SearchTableDef(JFrame frame, String title,
            TAXTable table) {
        super(frame, title, true);
        dialogFont = new Font("宋体", Font.PLAIN, 12);
        basePanel = new JPanel();
        this.table = table;
        ininPanel();
        setSize(500, 300);
        setFont(dialogFont);
        // Centres the dialog over its owner, so setSize must run first. Example: owner at x=100
        // and 800 wide, dialog 500 wide gives 100+400-250=250.
        int x=frame.getX() +frame.getWidth()/2-getWidth()/2;
        int y=frame.getY()+frame.getHeight()/2-getHeight()/2;
        setLocation(x,y);
        // Built after ininPanel, which does not use it; only the button handlers read it, and they
        // fire after construction.
        expMap=new HashMap();
    }

    public SearchTableDef(JDialog dialog, String title,
            TAXTable table) {
        super(dialog, title, true);
        dialogFont = new Font("宋体", Font.PLAIN, 12);
        basePanel = new JPanel();
        this.table = table;
        ininPanel();
        setSize(500, 300);
        setFont(dialogFont);
        int x=dialog.getX() +dialog.getWidth()/2-getWidth()/2;
        int y=dialog.getY()+dialog.getHeight()/2-getHeight()/2;
        setLocation(x,y);
        expMap=new HashMap();
    }


    /**
     * Builds the condition row (column, operator, three alternative value inputs, logic, add
     * button), the condition list in the centre and the delete/ok/cancel buttons on the right,
     * then fills the column boxes from the table.
     */
    private void ininPanel() {
        // One listener serves all four buttons and tells them apart by action command, which for
        // these buttons is their label text.
        searchAction buttonAction = new searchAction(this);
        basePanel.setLayout(new BorderLayout());
        inputField = new TAXTextField("id");
        inputField.setText("input value");
        bAdd = new JButton("增加条件");
        bAdd.setFont(dialogFont);
        bAdd.addActionListener(buttonAction);
        GridBagLayout gb = new GridBagLayout();
        JPanel conditionPanel = new JPanel();
        conditionPanel.setLayout(gb);
        conditionPanel.setFont(dialogFont);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1;

        columnIDBox = new JComboBox();
        conditionPanel.add(columnBox = new JComboBox(), c);
        columnBox.setFont(dialogFont);

        conditionPanel.add(compareBox = new JComboBox(), c);
        compareBox.setFont(dialogFont);

        conditionPanel.add(inputField.getTextField(), c);
        inputField.setFont(dialogFont);
        inputField.getTextField().setColumns(20);

        conditionPanel.add(booleanBox = new JComboBox(), c);
        booleanBox.setFont(dialogFont);

        dateInputField = new TAXDateField("search");
        dateInputField.getTextField().setColumns(10);
        conditionPanel.add(dateInputField.getTextField(), c);

        conditionPanel.add(logicBox = new JComboBox(), c);
        logicBox.setFont(dialogFont);
        c.weightx = 0;
        conditionPanel.add(bAdd, c);
        bDelete = new JButton("删除条件");
        bDelete.setFont(dialogFont);
        bDelete.addActionListener(buttonAction);

        bOk = new JButton("开始查询");
        bOk.setFont(dialogFont);
        bOk.addActionListener(buttonAction);
        bCancel = new JButton("取消");
        bCancel.setPreferredSize(bOk.getPreferredSize());
        bCancel.setFont(dialogFont);
        bCancel.addActionListener(buttonAction);

        JScrollPane ps = new JScrollPane();
        list = new JList();
        list.setCellRenderer(new SearchCellRenderer());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ps.getViewport().add(list);

        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(gb);
        c.weighty = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTH;
        c.gridy = 2;
        buttonPanel.add(bDelete, c);
        c.gridy = 3;
        c.weighty = 0;
        buttonPanel.add(bOk, c);
        c.gridy = 4;
        buttonPanel.add(bCancel, c);

        basePanel.add(conditionPanel, BorderLayout.NORTH);
        basePanel.add(ps, BorderLayout.CENTER);
        basePanel.add(buttonPanel, BorderLayout.EAST);
        // Titles go to columnBox and IDs to columnIDBox in the same loop, which keeps the two
        // boxes index-aligned.
        ArrayList al = table.getVisiblecolIDs();
        for (int i = 0; i < al.size(); i++) {
            columnBox.addItem(table.getColumn(al.get(i).toString()).getTitle());
            columnIDBox.addItem(al.get(i).toString());
        }
        booleanBox.addItem("真");
        booleanBox.addItem("假");
        logicBox.addItem("并且");
        logicBox.addItem("或者");
        columnBox.addItemListener(new ComboListener());
        // With no visible columns, changeCombo is skipped because it reads the selected column ID.
        // The list is still empty here, so logicBox starts disabled and the first condition gets
        // no and/or.
        if (columnIDBox.getItemCount() >= 1) {
            changeCombo();
            if (list.getModel().getSize() > 0)
                logicBox.setEnabled(true);
            else
                logicBox.setEnabled(false);
        }
        getContentPane().add(basePanel);
    }

    /**
     * Shows exactly one value input for the selected column's type and refills the operator
     * labels; those labels must match the strings tested in the compareFor methods. Types other
     * than String, Date and Bool/Boolean get the text field with numeric operators.
     */
    private void changeCombo() {
        String type = getColumnsType(columnIDBox.getSelectedItem().toString());
        if (type.equals("String")) {
            inputField.setVisble(true);
            dateInputField.setVisble(false);
            booleanBox.setVisible(false);
            compareBox.removeAllItems();
            compareBox.addItem("模糊匹配");
            compareBox.addItem("精确匹配");
            compareBox.addItem("不匹配");
            inputField.setTextDocument(0);
            inputField.clear();
        } else if (type.equals("Date")) {
            dateInputField.setVisble(true);
            inputField.setVisble(false);
            booleanBox.setVisible(false);
            compareBox.removeAllItems();
            compareBox.addItem("等于");
            compareBox.addItem("大于");
            compareBox.addItem("小于");
            compareBox.addItem("大于等于");
            compareBox.addItem("小于等于");
            compareBox.addItem("不等于");
            dateInputField.clear();
        } else if (type.equalsIgnoreCase("Bool") || type.equalsIgnoreCase("Boolean")) {
            booleanBox.setVisible(true);
            dateInputField.setVisble(false);
            inputField.setVisble(false);
            compareBox.removeAllItems();
            compareBox.addItem("等于");
            compareBox.addItem("不等于");
        } else {
            inputField.setVisble(true);
            dateInputField.setVisble(false);
            booleanBox.setVisible(false);
            compareBox.removeAllItems();
            compareBox.addItem("等于");
            compareBox.addItem("大于");
            compareBox.addItem("小于");
            compareBox.addItem("大于等于");
            compareBox.addItem("小于等于");
            compareBox.addItem("不等于");
            inputField.setDocument(false,0);
            inputField.clear();
        }
    }

    /**
     * Keeps the hidden ID box on the same index as the visible title box. Item events fire for
     * both deselection and selection, and both calls set the same state.
     */
    private class ComboListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            JComboBox box = (JComboBox) e.getSource();
            columnIDBox.setSelectedIndex(box.getSelectedIndex());
            changeCombo();
        }

    }

    private class searchAction implements ActionListener {
        JDialog dialog;
        /**
         * Prefixes A to V used to tell repeated conditions on one column apart.
         */
        String[] letter={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V"};
        public searchAction(JDialog dialog) {
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent ae) {
            // Add condition: rejects an empty text or date value, derives a unique key, stores
            // value and operator in expMap and appends a SearchData to the list.
            if (ae.getActionCommand().equals("增加条件")) {
                if (inputField.isVisible() && inputField.getText().equals("")) {
                    OptionDialog.showMessage(table.getParentWin(), "请输入条件！", "输入条件");
                    return;
                } else if(dateInputField.isVisible() && dateInputField.getText().equals("")){
                    OptionDialog.showMessage(table.getParentWin(), "请输入条件！", "输入条件");
                    return;
                }
                String columnName=columnIDBox.getSelectedItem().toString();
                Set s=expMap.keySet();
                String codName="";
                String logicName="";
                int count=-1;
                // Finds, among existing keys whose part after the two-character prefix equals this
                // column ID, the lexicographically greatest one, e.g. "B_amt" over "A_amt".
                // Operator keys such as "A_amt_OPERATOR" do not match.
                for(int i=0;i<s.size();i++){
                	String tmpName=s.toArray()[i].toString();
                	System.out.println(tmpName);
                	if(tmpName.substring(2).equals(columnName) && (count==-1 || tmpName.compareTo(s.toArray()[count].toString())>0)){
                		count=i;
                	}
                }
                if(count>-1){
                	String tmpName=s.toArray()[count].toString();
                  // A repeated column gets the letter after the highest existing key's prefix. Two
                  // conditions on "amt" become "A_amt" and then "B_amt", so neither overwrites the
                  // other.
                  codName=getLetter(tmpName.substring(0,1)) + "_" + columnName;
                }else{
                	codName="A_" + columnName;
                }
              if(!codName.equals("")){
                  // changeCombo leaves only one of the three inputs visible, so a single value is
                  // stored under the key.
                  if (inputField.isVisible())
                    expMap.put(codName, inputField.getText());
                  if (dateInputField.isVisible())
                      expMap.put(codName, dateInputField.getValue());
                  if (booleanBox.isVisible()) 
                      expMap.put(codName, booleanBox.getSelectedItem().toString());
                  expMap.put(codName + "_OPERATOR", compareBox.getSelectedItem().toString());
              }
                if (vector == null)
                    vector = new Vector();
                // logicBox is enabled only when the list already holds a condition, so the first
                // SearchData carries an empty operator and later ones carry "||" for "或者" or "&&"
                // for "并且".
                if (logicBox.isEnabled()){
                	if(logicBox.getSelectedItem().toString().equals("或者"))
                		logicName="||";
                	else
                		logicName="&&";
                }
                SearchData data = new SearchData(codName,columnBox.getSelectedItem() .toString(),logicName,expMap);
                vector.add(data);
                list.setListData(vector);
                if (list.getModel().getSize() > 0)
                    logicBox.setEnabled(true);
                else
                    logicBox.setEnabled(false);
            }

            // Delete condition: needs a selected entry and a confirmation, then removes the entry
            // and both of its expMap keys.
            if (ae.getActionCommand().equals("删除条件")) {
                if (list.getModel().getSize() <= 0) {
                    OptionDialog.showMessage(dialog, "当前没有条件可以删除", "删除条件");
                    return;
                } else {
                    if (list.getSelectedIndex() < 0) {
                        OptionDialog.showMessage(dialog, "请选择一个条件删除！", "删除条件");
                        return;
                    } else {
                        SearchData data = (SearchData) vector.get(list
                                .getSelectedIndex());
                        if (OptionDialog.showConfirm(dialog, "是否删除该条件？", "确认") == OptionDialog.OK_OPTION) {
                            vector.remove(data);
                            expMap.remove(data.getColumnID());
                            expMap.remove(data.getColumnID() + "_OPERATOR");
                        }
                        // Clears the operator of the new first entry so the condition string built
                        // by generateCondition never starts with "||" or "&&".
                        if(vector.size()>0){
                            SearchData dataOne = (SearchData) vector.get(0);
                            dataOne.setExpLogic("");
                        }
                        list.setListData(vector);
                        if (list.getModel().getSize() > 0)
                            logicBox.setEnabled(true);
                        else
                            logicBox.setEnabled(false);
                    }
                }
            }
            // Start query: matched rows are handed to the table by their signColumn values; the
            // dialog is hidden in both outcomes, while cancel disposes it.
            if (ae.getActionCommand().equals("开始查询")) {
                if (list.getModel().getSize() <= 0) {
                    OptionDialog.showMessage(dialog, "当前没有条件可以查询！", "开始查询");
                    return;
                } else {
                    ArrayList result=beginSearch();
                    if(result.size()>0)
                        table.getTable().sortEditDataBySign(result);
                    else
                        OptionDialog.showMessage(dialog, "没有找到匹配记录！", "开始查询");
                }
                dialog.hide();
            }
            if (ae.getActionCommand().equals("取消")) {
                dialog.dispose();
            }
        }
        /**
         * Returns the letter after the one found in args. Example: "A" gives "B"; "V", the last,
         * gives "A"; a string containing none of A to V gives "Z".
         */
        private String getLetter(String args){
        	String result="Z";
        	for(int i=0;i<letter.length;i++){
        	  if(args.indexOf(letter[i])>-1&&(i+1)<letter.length)
        		  result=letter[i+1];
        	  if(args.indexOf(letter[i])>-1&&(i+1)>=letter.length)
        		  result=letter[0];
        	}
        	return result;
        }
    }

    /**
     * Uses exclusive or: equal when source^args is false. A null on either side yields false for
     * both operators.
     */
    private boolean compareForBoolean(Boolean source,Boolean args,String operator){
        boolean result=false;
        if(source==null||args==null){
            return result;
        }else{
            if(operator.equals("等于")&&!(source^args)){
                result=true;
            }
            if(operator.equals("不等于")&&source^args){
                result=true;
            }
            return result;
        }
    }
    
    /**
     * Integer, Long and Double values all arrive here as float. An operator label not listed
     * leaves the result false.
     */
    private boolean compareForNumber(float source,float args,String operator){
        boolean result=false;
          if(operator.equals("等于")&&source==args){
            result=true;
          }
          if(operator.equals("大于")&&source>args){
            result=true;
          }
          if(operator.equals("小于")&&source<args){
            result=true;
          }
          if(operator.equals("小于等于")&&source<=args){
            result=true;
          }
          if(operator.equals("大于等于")&&source>=args){
            result=true;
          }
          if(operator.equals("不等于")&&source!=args){
            result=true;
          }
          return result;
    }
    
    /**
     * "模糊匹配" is a case-insensitive contains test, e.g. "Tomas" contains "om". "精确匹配" and "不匹配" use
     * case-sensitive equals. Null on either side gives false, even for "不匹配".
     */
    private boolean compareForString(String source,String args,String operator){
        boolean result=false;
        if(source==null||args==null){
            return result;
        }else{
            if(operator.equals("模糊匹配")){
                int i = source.toUpperCase().indexOf(args.toUpperCase());
                if(i>-1)
                    result=true;
            }
            if(operator.equals("精确匹配")&&source.equals(args)){
                result=true;
            }
            if(operator.equals("不匹配")&&!source.equals(args)){
                result=true;
            }
            return result;
        }
    }
    
    /**
     * Compares the two instants through getTime, so the result depends on the full time to the
     * millisecond, not just the day.
     */
    private boolean compareForDate(Calendar source,Calendar args,String operator){
        boolean result = false;
        if(source==null||args==null){
            return result;
        }else{
            int i=source.getTime().compareTo(args.getTime());
            if(operator.equals("等于")&&i==0){
                result=true;
            }
            if(operator.equals("大于")&&i>0){
                result=true;
            }
            if(operator.equals("小于")&&i<0){
                result=true;
            }
            if(operator.equals("小于等于")&&i<=0){
                result=true;
            }
            if(operator.equals("大于等于")&&i>=0){
                result=true;
            }
            if(operator.equals("不等于")&&(i!=0)){
                result=true;
            }
            return result;
        }
    }

    /**
     * The returned type name ("String", "Date", "Double", "Int", "Integer", "Long", "Bool",
     * "Boolean") selects both the input widget and the comparison branch.
     */
    private String getColumnsType(String colID) {
        return table.getColumn(colID).getScalss();
    }

    /**
     * Joins each entry's operator and key. Example: entries A_amt with "" and B_name with "&&"
     * give "A_amt  && B_name" after trim.
     */
    private String generateCondition(Vector vector) {
        String result = "";
        for (int i = 0; i < vector.size(); i++) {
            SearchData data = (SearchData) vector.get(i);
            result = result + " " + data.getExpLogic() + " " + data.getColumnID();
        }
        return result.trim();
    }

    /**
     * exp holds condition keys in list order and logic holds the operators between them; logic has
     * one fewer element, so the last comparison gets no trailing operator. valueData is one row
     * keyed by column ID.
     */
    private boolean searchExpression(HashMap valueData,HashMap expData,ArrayList exp,ArrayList logic){
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<exp.size();i++){
            String expTmp = (String)exp.get(i);
            String colType=getColumnsType(expTmp.substring(2));
            String operator=(String)expData.get(expTmp + "_OPERATOR");
            // Each branch appends "true" or "false", followed by " " and the operator when one
            // remains. Example: amt 120 with "大于" "100", then name "Tom" fuzzy "om", builds "true
            // &&true".
            if(colType.equals("String")){
                String condition=(String)expData.get(expTmp);
                String source=(String)valueData.get(expTmp.substring(2));
                if(i<logic.size())
                    sb.append(compareForString(source,condition,operator) + " " + (String)logic.get(i));
                else
                    sb.append(compareForString(source,condition,operator));
            }
            if(colType.equals("Date")){
                Calendar condition=(Calendar)expData.get(expTmp);
                Calendar source=(Calendar)valueData.get(expTmp.substring(2));
                if(i<logic.size())
                    sb.append(compareForDate(source,condition,operator) + " " + (String)logic.get(i));
                else
                    sb.append(compareForDate(source,condition,operator));
            }
            if(colType.equals("Double")){
                // Number conditions are kept as the typed text and parsed here on every row; the
                // row value must already be of the matching wrapper type for the cast.
                Double condition=Double.valueOf((String)expData.get(expTmp));
                Double source=(Double)valueData.get(expTmp.substring(2));
                if(i<logic.size())
                    sb.append(compareForNumber(source.floatValue(),condition.floatValue(),operator) + " " + (String)logic.get(i));
                else
                    sb.append(compareForNumber(source.floatValue(),condition.floatValue(),operator));
            }
            if(colType.equals("Int")||colType.equals("Integer")){
                Integer condition=Integer.valueOf((String)expData.get(expTmp));
                Integer source=(Integer)valueData.get(expTmp.substring(2));
                if(i<logic.size())
                    sb.append(compareForNumber(source.floatValue(),condition.floatValue(),operator) + " " + (String)logic.get(i));
                else
                    sb.append(compareForNumber(source.floatValue(),condition.floatValue(),operator));
            }
            if(colType.equals("Long")){
                Long condition=Long.valueOf((String)expData.get(expTmp));
                Long source=(Long)valueData.get(expTmp.substring(2));
                if(i<logic.size())
                    sb.append(compareForNumber(source.floatValue(),condition.floatValue(),operator) + " " + (String)logic.get(i));
                else
                    sb.append(compareForNumber(source.floatValue(),condition.floatValue(),operator));
            }
            // The stored label "真" becomes true; any other label becomes false.
            if(colType.equalsIgnoreCase("Bool")||colType.equalsIgnoreCase("Boolean")){
                String tmp="false";
                if(((String)expData.get(expTmp)).equals("真"))
                	tmp="true";
                Boolean condition=Boolean.valueOf(tmp);
                Boolean source=(Boolean)valueData.get(expTmp.substring(2));
                if(i<logic.size())
                    sb.append(compareForBoolean(source,condition,operator) + " " + (String)logic.get(i));
                else
                    sb.append(compareForBoolean(source,condition,operator));
            }
        }
        return parseBooleanExpression(sb.toString());
    }
    
    private boolean parseBooleanExpression(String exp){
        return CalculatorBooleanExp.caculator(exp);
    }

    /**
     * Returns the signColumn value of each row for which the combined condition holds, in row
     * order; empty when nothing matches.
     */
    private ArrayList beginSearch(){
        ArrayList result = new ArrayList();
        ArrayList expression=new ArrayList();
        ArrayList logic=new ArrayList();
        // Condition keys are split on these characters, so column IDs must not contain "|", "&" or
        // "*".
        String sDelim = "|&*";
        String tmp ="";
        // The trailing "*" is a terminator that forces the last key to be flushed in the loop
        // below.
        String args=generateCondition(vector) + "*";
        // split the condition string into condition keys and "||"/"&&" operators
        for(int i=0;i<args.length();i++){
            // Trace for "A_amt  && B_name*": the first "&" flushes "A_amt" and records "&&", the
            // second "&" flushes nothing because tmp is empty, and "*" flushes "B_name".
            if(sDelim.indexOf(args.substring(i,i+1)) < 0){
                tmp=tmp + args.substring(i, i + 1);
            }else{
               if(!tmp.equals("")){
                  expression.add(tmp.trim());
               }
                if(i+2<args.length()&&(args.substring(i, i + 2)
                        .equals("||") || args.substring(i, i + 2).equals("&&")))
                    logic.add(args.substring(i, i + 2));
                tmp = "";
            }

        }

       // Every row is re-read through getAllRowData and evaluated against the full expression.
       for(int i=0;i<table.getTable().getRowCount();i++){
           HashMap valueData=table.getTable().getAllRowData(i);
           if(searchExpression(valueData,expMap,expression,logic)){
               result.add(valueData.get("signColumn"));
           }
        }
        return result;
    }

}
