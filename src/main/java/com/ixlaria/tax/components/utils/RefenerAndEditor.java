/*
 * Keeps at most one renderer or editor of each kind for a TAXTable, one field per kind. Each
 * create method builds a new object from the table, the given TAX component and the column, and
 * replaces whatever that field held; the matching getter then returns it. A getter called before
 * its create method returns null. Because each kind has a single slot, creating one for a second
 * column replaces the first column's object, so callers must fetch each object before the next
 * create of the same kind.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXCheckBox;
import com.ixlaria.tax.components.TAXComboBox;
import com.ixlaria.tax.components.TAXDateField;
import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextArea;
import com.ixlaria.tax.components.TAXTextField;

public class RefenerAndEditor {
	/**
	 * Passed into every renderer and editor this class builds.
	 */
	TAXTable taxtable=null;
	ComboBoxRenderer cbr=null;
	GenerelCellRenderer gcr = null;
	CheckBoxCellRenderer cbcr = null;
	ComboBoxMultiRenderer cbmr = null;
	
	TextFieldEditor tfe = null;
	CheckBoxEditor checkBoxEditor = null;
	ComboBoxEditor cbbe = null;
	ComboBoxMultiEditor	cbbme = null;
	
	DateFieldCellRenderer dfcr=null;
	DateFieldEditor dfe=null;
	
	NumberCellRenderer ncr=null;
	NumberFieldEditor nfe=null;
	
	GenerelHeaderRenderer ghr = null;
	
	TextAreaEditor tae = null;
	TextAreaCellRenderer tacr  = null;
	
	CssTable csstable = null;
	
	/**
	 * taxtable must be non-null, since getTable is called on it at once.
	 */
	public RefenerAndEditor(TAXTable taxtable)
	{
		this.taxtable = taxtable;
		this.csstable = taxtable.getTable();
	}
	//创建文本单元格渲染器 GenerelCellRenderer
	public void createGenerelCellRenderer(TAXTextField ttf,CssTableColumn ctc)
	{
		gcr = new GenerelCellRenderer(taxtable,ttf,ctc);
	}
	
	//创建文本单元格渲染器 TextAreaCellRenderer
	public void createTextAreaCellRenderer(TAXTextArea ttf,CssTableColumn ctc)
	{
		// Text field and text area renderers live in separate fields, so both can be held at once.
		tacr = new TextAreaCellRenderer(taxtable,ttf,ctc);
	}	
	//创建通用单元格头渲染器  GenerelHeaderRenderer
	public void createGenerelHeaderRenderer()
	{
		// Unlike the other create methods, this one takes no component or column and builds the
		// header renderer with no arguments.
		ghr = new GenerelHeaderRenderer();
	}
	
	//创建时间型单元格渲染器 DateFieldCellRenderer	
	public void createDateFieldCellRenderer(TAXDateField ttf,CssTableColumn ctc)
	{
		dfcr = new DateFieldCellRenderer(taxtable,ttf,ctc);
	}
	
	//创建数字型单元格渲染器   NumberCellRenderer
	public void createNumberCellRenderer(TAXTextField ttf,CssTableColumn ctc)
	{
		ncr = new NumberCellRenderer(taxtable,ttf,ctc);		
	} 
	
	//创建复选单元格渲染器   CheckBoxCellRenderer
	public void createCheckBoxCellRenderer(TAXCheckBox tcb,CssTableColumn ctc)
	{
		cbcr = new CheckBoxCellRenderer(taxtable,tcb,ctc);		
	}
	
	//创建普通组合框单元格渲染器   ComboBoxRenderer
	public void createComboBoxRenderer(TAXComboBox comBox,CssTableColumn ctc)
	{
		cbr = new ComboBoxRenderer(taxtable,comBox,ctc);
	}
	
	//创建多字段组合框单元格渲染器   ComboBoxMultiRenderer
	public void createComboBoxMultiRenderer(TAXComboBox comBox,CssTableColumn ctc)
	{
		// Plain and multi-field combo box renderers use separate fields, so building one does not
		// replace the other.
		cbmr = new ComboBoxMultiRenderer( taxtable,comBox,ctc);
	}
	
	
	//创建时间单元格编辑器  DateFieldEditor
	public void createDateFieldEditor(TAXDateField taxDateField,CssTableColumn ctc)
	{
		dfe = new DateFieldEditor(taxtable,taxDateField,ctc);
	}

	//创建数字型单元格编辑器  NumberFieldEditor
	public void createNumberFieldEditor(TAXTextField taxTextField,CssTableColumn ctc)
	{
		// The number editor takes a TAXTextField, the same type as the text editor, so the
		// argument type alone does not show which kind a caller wants.
		nfe = new NumberFieldEditor(taxtable,taxTextField,ctc);
	}	
	
	//创建复选单元格编辑器  CheckBoxEditor
	public void createCheckBoxEditor(TAXCheckBox tcb,CssTableColumn ctc)
	{
		checkBoxEditor = new CheckBoxEditor(taxtable,tcb,ctc);		
	}
	//创建文本单元格编辑器  TextFieldEditor
	public void createTextFieldEditor(TAXTextField ttf,CssTableColumn ctc)
	{
		tfe = new TextFieldEditor(taxtable,ttf,ctc);
	}
	//创建文本单元格编辑器  TextAreaEditor
	public void createTextAreaEditor(TAXTextArea ttf,CssTableColumn ctc)
	{
		tae = new TextAreaEditor(taxtable,ttf,ctc);
	}
	
	//创建普通下拉框单元格编辑器  ComboBoxEditor
	public void createComboBoxEditor(TAXComboBox tcbb,CssTableColumn ctc)
	{
		cbbe = new ComboBoxEditor(taxtable,tcbb,ctc);
	}
	//创建字段下拉框单元格编辑器  ComboBoxMultiEditor
	public void createComboBoxMultiEditor(TAXComboBox tcbb,CssTableColumn ctc)
	{
		cbbme = new ComboBoxMultiEditor(taxtable,tcbb,ctc);
	}
	
	
	//获取通用渲染器
	public GenerelCellRenderer getGenerelCellRenderer(){
		// Like every getter below, this returns the object from the latest matching create call,
		// or null if that call has not been made.
		return gcr;
	}
	//获取大文本型内容渲染器
	public TextAreaCellRenderer getTextAreaCellRenderer(){
		return tacr;
	}

	//获取通用表头渲染器
	public GenerelHeaderRenderer getGenerelHeaderRenderer(){
		return ghr;
	}	
	//获取组合框渲染器
	public ComboBoxRenderer getComboBoxRenderer(){
		return cbr;
	}
	
	//获取多字段组合框渲染器
	public ComboBoxMultiRenderer getComboBoxMultiRenderer(){
		return cbmr;
	}
	
	//获取复选编辑器
	public CheckBoxEditor getCheckBoxEditor(){
		return this.checkBoxEditor;
	}
	//获取文本型编辑器
	public TextFieldEditor getTextFieldEditor(){
		return tfe;
	}
	//获取大文本型编辑器
	public TextAreaEditor getTextAreaEditor(){
		return tae;
	}
	
	//获取日期型编辑器
	public DateFieldEditor getDateFieldEditor() {
		return dfe;
	}
	
	//获取日期型渲染器
	public DateFieldCellRenderer getDateFieldCellRenderer() {
		return this.dfcr;
	}
	
	//获取复选框渲染器
	public CheckBoxCellRenderer getCheckBoxCellRenderer() {
		return this.cbcr;
	}
	
	//获取数字字段编辑器
	public NumberFieldEditor getNumberFieldEditor() {
		return nfe;
	}
	
	//获取下拉框编辑器
	public ComboBoxEditor getComboBoxEditor() {
		return cbbe;
	}
	
	//获取多列下拉框编辑器
	public ComboBoxMultiEditor getComboBoxMultiEditor() {
		return cbbme;
	}	
	
	//获取数字渲染器
	public NumberCellRenderer getNumberCellRenderer() {
		return ncr;
	}	
}
