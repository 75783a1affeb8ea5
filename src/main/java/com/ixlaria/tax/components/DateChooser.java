/*
 * Shows a modal month calendar for picking one date and returns it as text. A select call seeds
 * the shared GregorianCalendar, the year and month combo boxes and the highlighted day label, then
 * blocks in show() until an OK or Cancel handler hides the dialog. Year and month changes reach
 * itemStateChanged, which calls update() to refill the 6-by-7 day grid and recompute offset and
 * lastDay. Every day-to-cell mapping and arrow-key move depends on those two values. Mouse clicks,
 * arrow keys, Enter and Alt mnemonics end either in setSelected or in hide(), and okClicked tells
 * select whether to read the chosen date back and format it.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.document.NumberDocument;
import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DateChooser extends JDialog
					implements ItemListener,MouseListener,
								FocusListener,KeyListener,ActionListener
	{

	/**
	 * When false, every select call returns null without showing the dialog.
	 */
	private boolean bSelectable = true;        //是否显示日期选择按钮
	/**
	 * Pattern for the returned text; select falls back to yyyy-MM-dd if SimpleDateFormat rejects
	 * it.
	 */
	private String  sDateformat = "yyyy-MM-dd";
	private SimpleDateFormat dateformater = null;

	private static final String MONTHS[] =
		{"一月", "二月", "三月", "四月", "五月", "六月",
		"七月", "八月", "九月", "十月", "十一月", "十二月"};
	private static final String DAYS[] =
		{"日", "一", "二", "三", "四", "五","六"};
	/**
	 * Restored on a cell when it stops being the selection.
	 */
	private Color WEEK_DAYS_FOREGROUND =  Color.black;
	/**
	 * White text on the selection background, which only paints while the chosen label is opaque.
	 */
	private Color SELECTED_DAY_FOREGROUND = Color.white;
	/**
	 * The year combo holds FIRST_YEAR..LAST_YEAR inclusive, so list index = year - FIRST_YEAR;
	 * e.g. 2024 sits at index 124.
	 */
	private int FIRST_YEAR=1900;
	private int LAST_YEAR=2100;

	private GregorianCalendar calendar;
	/**
	 * Row 0 holds the weekday headers starting with Sunday, and rows 1-6 hold date cells. Six rows
	 * are enough for 31 days starting on a Saturday, whose last index 36 lands in row 6.
	 */
	private JLabel[][] days;
	private JPanel  daysGrid;
	private JComboBox month;
	private JComboBox comYear;
	private JTextField tfYear;
	/**
	 * offset is the weekday column of the 1st (0 = Sunday) and lastDay the number of days in the
	 * shown month; update() sets both.
	 */
	private int offset,lastDay;
	/**
	 * Currently highlighted cell, or null before the first selection.
	 */
	private JLabel day;
	/**
	 * Set only by the OK paths; select resets it before showing and returns null if it is still
	 * false.
	 */
	private boolean okClicked;

	//Constructors
	public DateChooser(Dialog owner, String title){
		super(owner, title, true);
		construct();
		}

	public DateChooser(Dialog owner){
		super(owner, "日期选择", true);
		construct();
		}

	public DateChooser(Frame owner, String title){
		super(owner, title, true);
		construct();
		}

		public DateChooser(Frame owner){
			super(owner, "日期选择", true);
			construct();
			}

	/**
	* 生成控件
	*/
	private void construct(){

		calendar 	= new GregorianCalendar();
		month 		= new JComboBox(MONTHS);
		TAXUtil.setTransByEnter(month);
		month.setFont(StandardParameter.ftComm);
		month.addItemListener(this);

		comYear = new JComboBox();
		TAXUtil.setTransByEnter(comYear);
		comYear.setFont(StandardParameter.ftComm);
		comYear.setEditable(true);
		for(int i=FIRST_YEAR;i<=LAST_YEAR;i++){
			comYear.addItem(String.valueOf(i));
			}
		comYear.addItemListener(this);
		// Finds the editable combo's editor text field among its children, installs a
		// NumberDocument on it and registers for its focus events so focusGained can select its
		// text; only the first match is used.
		for(int i=0;i<comYear.getComponentCount();i++){
			if(comYear.getComponent(i) instanceof JTextField){
				tfYear = (JTextField)comYear.getComponent(i);
				NumberDocument numDoc = new NumberDocument(true,4);	
				numDoc.setPositive(true);
				numDoc.setDelete(false);
				tfYear.setDocument(numDoc);
				tfYear.addFocusListener(this);
				break;
				}
			}
		days = new JLabel[7][7];

		for(int col=0; col < 7; col++){
			days[0][col] = new JLabel(DAYS[col], JLabel.RIGHT);
			days[0][col].setFont(StandardParameter.ftComm);
			}

		for(int row=1; row < 7; row++){
			for(int col=0; col < 7; col++){
				days[row][col] = new JLabel(" ", JLabel.RIGHT);
				days[row][col].setFont(StandardParameter.ftComm);
				days[row][col].setBackground(StandardParameter.clrSelection);
				days[row][col].setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
				// Lets a click on a cell select it through mouseClicked.
				days[row][col].addMouseListener(this);
				}
			}
		JButton btnOk;
		btnOk=new JButton("确定(Y)");
		// The buttons are told apart by name in actionPerformed, keyReleased and mouseClicked.
		btnOk.setName("ok");
		btnOk.setMnemonic('Y');
		btnOk.setFont(StandardParameter.ftComm);
		btnOk.addKeyListener(this);
		btnOk.addMouseListener(this);
		btnOk.addActionListener(this);
		JButton btnCancel = new JButton("取消(N)");
		btnCancel.setName("cancel");
		btnCancel.setMnemonic('N');
		btnCancel.setFont(StandardParameter.ftComm);
		btnCancel.addKeyListener(this);
		btnCancel.addMouseListener(this);
		btnCancel.addActionListener(this);

		//top : month and year
		JPanel monthYear = new JPanel();
		monthYear.add(month);
		monthYear.add(comYear);

		//week header
		JPanel panWeek = new JPanel(new GridLayout(1, 7,5,0));
		for(int col=0; col < 7; col++)
			panWeek.add(days[0][col]);
		panWeek.setBackground(Color.gray);

		//days table
		daysGrid = new JPanel(new GridLayout(6,7,5,0));
		// The grid takes focus so that keyReleased can move the selection with the arrow keys and
		// the focus handlers can toggle the red border.
		daysGrid.setFocusable(true);
		daysGrid.addFocusListener(this);
		daysGrid.addKeyListener(this);
		for(int row=1; row < 7; row++){
			for(int col=0; col < 7; col++){
				daysGrid.add(days[row][col]);
				}
			}
		daysGrid.setBackground(Color.white);

		//container of week header and table

		JPanel daysPanel = new JPanel(new BorderLayout());
		daysPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		daysPanel.add("North", panWeek);
		daysPanel.add("Center", daysGrid);

		//bottom: ok and cancel
		JPanel buttons = new JPanel();
		buttons.add(btnOk);
		buttons.add(btnCancel);

		JPanel panDate = new JPanel(new BorderLayout());
		panDate.add("North",monthYear);
		panDate.add("Center", daysPanel);
		panDate.setBorder(new TitledBorder(""));
		
		//add all to the dialog
		Container dialog = this.getContentPane();
		dialog.add("South", buttons);
		dialog.add("Center", panDate);

		this.setLocation(300,200);
		this.pack();
		}

	/**
	* 取得选中日期
	*/
	private int getSelectedDay(){
		if(day==null)
			return -1;
		// Blank cells hold a single space, so parsing fails and -1 is returned, the same as having
		// no selection.
		try{
			return Integer.parseInt(day.getText());
			}
			catch(NumberFormatException e){
			return -1;
			}
		}

	/**
	 * Un-highlights the previous cell, then makes the new one opaque with white text. The red
	 * border is added only while the grid has focus, so the focus handlers call this again with
	 * the same label to add or drop it.
	 */
	private void setSelected(JLabel newDay){
		if(day!=null){
			day.setForeground(WEEK_DAYS_FOREGROUND);
			day.setOpaque(false);
			day.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
			}
		day = newDay;
		day.setForeground(SELECTED_DAY_FOREGROUND);
		day.setOpaque(true);
		if(daysGrid.hasFocus()){
			day.setBorder(BorderFactory.createLineBorder(Color.red, 1));
			}
		}
	private void setSelected(int newDay){
		// Maps a day number to a cell: index = day + offset - 1, row = index/7 + 1, col = index%7.
		// E.g. with offset 3 (the 1st on a Wednesday), day 31 gives index 33, so row 5, col 5.
		setSelected(days[(newDay+offset-1)/7+1][(newDay+offset-1)%7]);
		}

	/**
	 * A year typed outside the list has no index, so the text is read first.
	 */
	private int getSelectedYear(){
		try{
			return Integer.parseInt(String.valueOf(comYear.getSelectedItem()));
			}
		catch(NumberFormatException e){
			// The fallback turns the list position back into a year, e.g. index 124 gives 2024.
			return comYear.getSelectedIndex()+FIRST_YEAR;
			}
		}

	/**
	 * Rebuilds the grid for the combo boxes' month and year, then re-applies the old day number
	 * clamped to the new month's length, e.g. day 31 becomes 29 in a leap-year February.
	 */
	private void update(){
		// Saves currently selected day
		int iday = getSelectedDay();
		// Clears calendar
		for(int i=0; i < 7; i++){
			// Only rows 1, 5 and 6 can hold blank cells. With offset 0-6 and at least 28 days,
			// indexes 7-27 (rows 2-4) are always filled and get overwritten below.
			days[1][i].setText(" ");
			days[5][i].setText(" ");
			days[6][i].setText(" ");
			}
		// Calculates first day offset and last day.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month.getSelectedIndex());
		calendar.set(Calendar.YEAR,getSelectedYear());
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so offset 0 puts the 1st under the Sunday
		// header.
		offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for(int i=0; i < lastDay; i++)
			days[(i + offset) / 7 + 1][(i + offset) % 7]
			.setText(String.valueOf(i+1));
		// -1 means nothing was selected or the old cell was blank, so no highlight is restored.
		if(iday!=-1){
			// Changes currently selected day
			if(iday>lastDay) iday = lastDay;
			setSelected(iday);
			}
	}
    public void actionPerformed(ActionEvent e){
		// Either button hides the dialog and so returns control to the show() call in select; only
		// the OK button sets okClicked.
		if("ok".equals(((JButton)e.getSource()).getName()))
			okClicked = true;
		this.hide();
	    }

	/**
	 * A change of grid focus re-runs setSelected on the current label to add or drop the red
	 * border; the year editor selects its text so typing replaces it.
	 */
	public void focusGained(FocusEvent e){
		Object oSource = e.getSource();
		if(oSource==daysGrid){
			setSelected(day);
			}
		else if(oSource==tfYear){
			tfYear.selectAll();
			}
		}
	public void focusLost(FocusEvent e){
		Object oSource = e.getSource();
		if(oSource==daysGrid){
			setSelected(day);
			}
		}
	public void itemStateChanged(ItemEvent e){
		// Only SELECTED events run update(), so a change that deselects one item and selects
		// another redraws once.
		if(e.getStateChange()==ItemEvent.SELECTED){
			update();
			}
		}

	public void keyTyped(KeyEvent e){
		
	}
	public void keyPressed(KeyEvent e){
		}

	public void keyReleased(KeyEvent e){
		Object oSource = e.getSource();
		int iKeycode = e.getKeyCode();
		if(oSource instanceof JButton){
			// On a focused button, Enter or Alt+Y/Alt+N closes the dialog, and the button's name
			// decides whether it counts as OK, whichever of these keys was pressed. Any other key,
			// and any key from the grid, goes on to the switch below.
			if(e.getKeyCode()==KeyEvent.VK_ENTER||
			   (e.isAltDown()&&iKeycode==KeyEvent.VK_Y)||
			   (e.isAltDown()&&iKeycode==KeyEvent.VK_N))
			{
			String sName=((JButton)oSource).getName();
				if("ok".equals(sName))
					okClicked = true;
				this.hide();
				return;
				}
			}
			// Gets currently selected day
			int iday = getSelectedDay();
			// Change selected day
			switch (iKeycode){
				// Enter outside the buttons confirms the current day.
				case KeyEvent.VK_ENTER:
					okClicked = true;
					this.hide();
					break;
				// Moves stay inside 1..lastDay; e.g. with lastDay 30, Down from 23 goes to 30 but
				// from 24 does nothing.
				case KeyEvent.VK_LEFT://<<
					if(iday>1)
						setSelected(iday-1);
					break;
				case KeyEvent.VK_UP://^^
					if(iday>7)
						setSelected(iday-7);
					break;
				case KeyEvent.VK_RIGHT://>>
					if(iday<lastDay)
						setSelected(iday+1);
					break;
				case KeyEvent.VK_DOWN://vv
					if(iday<=lastDay-7)
						setSelected(iday+7);
					break;
				}
			}

		public void mouseClicked(MouseEvent e){
				Object oSource = e.getSource();
				if(oSource instanceof JButton){
					String sName=((JButton)oSource).getName();
					if("ok".equals(sName))
						okClicked = true;
					this.hide();
					return;
					}
				// A blank cell keeps the current selection; either way focus moves to the grid so
				// the arrow keys work next.
				if(oSource instanceof JLabel){
					JLabel day = (JLabel)e.getSource();
					if(!day.getText().equals(" ")){
						setSelected(day);
						}
					daysGrid.requestFocus();
					}
			}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}

	public String select( Date date ){
		if( !bSelectable ){
			return null;
			}
			
		calendar.setTime(date);
		int _comYear=calendar.get(Calendar.YEAR);
		// The combo has no index for a year outside the list range, so such dates are replaced by
		// today.
		if((_comYear<FIRST_YEAR)||(_comYear>LAST_YEAR)){
			date = new Date();
			calendar.setTime(date);
			_comYear=calendar.get(Calendar.YEAR);
			}
		int _day = calendar.get(Calendar.DAY_OF_MONTH);

		int _month = calendar.get(Calendar.MONTH);
		// Changing the year and month selections fires itemStateChanged, which runs update() to
		// fill the grid and set offset before setSelected(_day) maps the day to a cell. The editor
		// text is set separately so that it shows the same year.
		comYear.setSelectedIndex(_comYear-FIRST_YEAR);
		tfYear.setText(String.valueOf(_comYear));

		month.setSelectedIndex(_month);

		setSelected(_day);
		// Reset before the modal show(), which blocks until the dialog is hidden; closing it any
		// way other than OK leaves this false and yields null.
		okClicked = false;

		show();

		if(!okClicked){
			return null;
			}
		// Day, month and year are copied back from the grid and the combo boxes before formatting.
		calendar.set(Calendar.DAY_OF_MONTH, getSelectedDay());
		calendar.set(Calendar.MONTH, month.getSelectedIndex());
		calendar.set(Calendar.YEAR,getSelectedYear());
		// SimpleDateFormat throws on an invalid pattern, so the default pattern is used instead.
		try{
			dateformater = new SimpleDateFormat(sDateformat);
			}
		catch(Exception e){
			dateformater = new SimpleDateFormat("yyyy-MM-dd");
			}

		return dateformater.format(calendar.getTime());

		}


	public String select( String sDate ){

		// Null or empty text opens the dialog on today.
		if(sDate==null||sDate.length()==0){
			return select(new Date());
			}
		try{
			dateformater = new SimpleDateFormat(sDateformat);
			}
		catch(Exception e){
			dateformater = new SimpleDateFormat("yyyy-MM-dd");
			}

		Date date =null;
		try{
			// parse with a ParsePosition returns null instead of throwing when the text does not
			// match, so both failure routes end on today.
			date = dateformater.parse(sDate,new ParsePosition(0));
			}
		catch(Exception e){
			date=new Date();
			}
		if(date==null)
			date=new Date();
		return select( date );
		}

	public String select(){
		return select(new Date());

		}

	public boolean isSelectable(){
		return bSelectable;
		}
	public void setSelectable(boolean bSelect){
		bSelectable = bSelect;
		}
	public String getDateformat(){
		return sDateformat;
		}
	public void setDateformat(String dateformat){
		// Null or empty patterns are ignored and the previous one is kept.
		if(dateformat==null||dateformat.length()==0){
				return;
		}
		else {
			sDateformat =dateformat;
			}
		}
	/**
	 * Demo: pressing Enter in the text field opens a chooser seeded with its text and writes back
	 * the result; a cancel returns null, which clears the field.
	 */
	public static void main(String[] args){
		final JFrame fr = new JFrame();
		final JTextField tf = new JTextField();
		tf.selectAll();
		tf.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				tf.setText(new DateChooser(fr).select(tf.getText()));
				}
			});

		fr.getContentPane().add(tf);
		fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		fr.setLocation(300,400);
		fr.setSize(100,60);
		fr.show();
		}

}
