package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;

/**
 * 主要功能，当输入的代码与下拉框中的代码一致时，下拉框自行显示相应的名称；在输去框中输入时，自动提示匹配的下拉框的项。<br>
 *
 */
public class ComboBoxTable extends JComboBox implements ActionListener, KeyListener, FocusListener {
	JTextField tfChild; // 该控件的子控件
	Object[] oCode; // 显示代码
	Object[] oName; // 现实名称

	int[] iColWidth = { 60, 100 };

	Component compNext; // 下一个获得焦点的控件；

	private Object laterSelected;
	private Object latestSelected;

	DefaultComboBoxModel comboModel;

	ComboRendererer comboRender;

	TableComboBoxUI comboUI;
	Object[][] initAllData; // 传入显示的所有键值

	private int codeIndex = 0;
	private int showCols[] = { 1 };

	private boolean bCanInput = true;
	ItemListener itemlistenOuter;
	private boolean bVerify = false; // 校验码表 if true 则当不存在时清空内容

	boolean bAutoScroll = false; // 是否具有自动卷动功能

	JViewport viewport;

	Container containerScroll;

	boolean bTranfItemEvent = true; // 是否传递ItemListener事件

	// 是否获得焦点
	boolean bFocus = false;
	boolean bShowPopupOnFocus = false; // 是否在获得焦点时只是弹出列表；

	private boolean bFocusLostTempory; // 是否临时失去焦点(如弹出列表)，为true时focusGained()不再重新取值，以避免丢失laterSelected 的内容

	private boolean bVirtualSelect; // 是由于系统提供的比较而形成的匹配

	/**
	 * Holds <code>true</code> if the typed text matched the name of an item.
	 */
	boolean fromText = false;

	/**
	 * 初始化
	 */
	public ComboBoxTable() {
		super();
		comboUI = new TableComboBoxUI();
		this.setUI(comboUI);
		this.addActionListener(this);
		this.setFont(StandardParameter.ftComm);
		this.setBorder(LineBorder.createGrayLineBorder());
		this.setEditable(true);
		// Must follow setEditable(true), because that is what adds the editor text field being
		// searched for.
		for (int i = 0; i < this.getComponentCount(); i++) {
			if (this.getComponent(i) instanceof JTextField) {
				// 求出子控件
				this.tfChild = (JTextField) this.getComponent(i);
				break;
			}
		}

		tfChild.addKeyListener(this);
		tfChild.addFocusListener(this);

		comboRender = new ComboRendererer();
		this.setRenderer(comboRender);

		// The no-argument JComboBox constructor installs a DefaultComboBoxModel, which this cast
		// relies on.
		comboModel = (DefaultComboBoxModel) this.dataModel;

	} // end Constuctor()

	public void setOneColData(Object[] value) {
		setTwoColsData(value, value);
	}

	/**
	 * 设置只有一列的数据
	 * 
	 * @param value
	 *            Object[]
	 * @param text
	 *            Object[]
	 */
	public void setTwoColsData(Object[] value, Object[] text) {
		if (this.itemlistenOuter != null) {
			this.removeItemListener(itemlistenOuter);
		}
		comboUI.setWidth(0);

		// A single zero-width entry makes the renderer draw one column across the whole cell.
		this.iColWidth = new int[1];
		comboRender.setColWidth(iColWidth);

		loadTwoColsData(value, text);

		if (this.itemlistenOuter != null) {
			this.addItemListener(itemlistenOuter);
		}
	} // end setTwoColsData();

	/**
	 * 设置两列的数据
	 * 
	 * @param value
	 *            Object[]
	 * @param text
	 *            Object[]
	 */
	private void loadTwoColsData(Object[] value, Object[] text) {
		// Must run before the arrays are assigned, because the override nulls oCode, oName and
		// initAllData.
		this.removeAllItems();

		this.oCode = value;
		this.oName = text;
		if ((value == null) || (value.length == 0)) {
			return;
		}

		this.initAllData = new Object[value.length][2];

		ComboBoxItem[] comboItem = new ComboBoxItem[value.length];
		// text must be at least as long as value.
		for (int i = 0; i < value.length; i++) {
			// 用于间接获取传入的数据对象
			this.initAllData[i][0] = value[i];
			this.initAllData[i][1] = text[i];

			comboItem[i] = new ComboBoxItem();
			comboItem[i].oItem = initAllData[i]; // this.initAllData[i]为源数据对象
			comboItem[i].oCode = value[i];
			comboItem[i].oName = text[i];
			this.comboModel.addElement(comboItem[i]);

		} // end for;

	} // end loadTwoColsData();

	/**
	 * 根据如:"60,100"格式分解出每列的宽度,根据相加后的宽度进行绘图
	 * 
	 * @param sColWidth
	 *            String
	 * @return int[]
	 */
	private int[] getIntFromStr(String sColWidth) {
		// "60,100" gives {60,100}; a non-numeric token stops parsing, and its slot and the later
		// ones stay 0.
		StringTokenizer st = new StringTokenizer(sColWidth, ",");
		int[] iWidth = new int[st.countTokens()];
		int i = 0;
		String sWidth = "";

		while (st.hasMoreTokens()) {
			sWidth = st.nextToken();

			try {
				iWidth[i] = Integer.parseInt(sWidth);
				i++;
			} catch (Exception ex) {
				break;
			} // end try
		} // end while
		return iWidth;
	} // end getIntFromStr();

	/**
	 * 设置控件要显示的键值和名称
	 * 
	 * @param oDispData
	 *            Object[][] 其中oDispData[1]为--键，而oDispData[0]为--代码
	 * @param sColWidth
	 *            String
	 */
	public void setBoxDataSide(Object[][] oDispData, String sColWidth) {

		setBoxData(oDispData, getIntFromStr(sColWidth));
	} // end setBoxDataSide();

	/**
	 * 
	 * @param oDispData
	 *            Object[][]
	 * @param iarrWidth
	 *            int[]
	 */
	public void setBoxData(Object[][] oDispData, int[] iarrWidth) {
		if (itemlistenOuter != null)
			this.removeItemListener(itemlistenOuter);

		// The popup width is the sum of the column widths, e.g. {60,100} gives 160.
		this.iColWidth = iarrWidth;
		int iWidth = 0;
		for (int i = 0; i < iColWidth.length; i++) {
			iWidth += iColWidth[i];
		} // end for;
		comboUI.setWidth(iWidth);

		comboRender.setColWidth(iarrWidth);

		loadData(oDispData);

		if (itemlistenOuter != null)
			this.addItemListener(itemlistenOuter);

	} // end setBoxData();

	/**
	 * 按codeIndex取代码列，按showCols取显示列(多列时以":"连接)作为名称<br>
	 * 
	 * @param oDispData
	 *            Object[][]
	 */
	public void loadData(Object[][] oDispData) {
		// codeIndex and showCols must be set before this call. Every row needs those indexes, and
		// the renderer also needs one cell per column width.
		this.removeAllItems();

		this.initAllData = oDispData;
		if ((oDispData == null) || (oDispData.length == 0)) {
			return;
		}
		this.oCode = new Object[oDispData.length];
		this.oName = new Object[oDispData.length];

		ComboBoxItem[] comboItem = new ComboBoxItem[oDispData.length];
		for (int i = 0; i < oDispData.length; i++) {
			this.oCode[i] = oDispData[i][codeIndex];

			// With showCols {1,2}, the row {"210","A","B"} gives the name "A:B", with null cells
			// as "". A single column keeps the raw cell, which may be null.
			if (showCols.length != 1) {
				this.oName[i] = oDispData[i][showCols[0]] == null ? "" : oDispData[i][showCols[0]].toString();
				for (int j = 1; j < showCols.length; j++) {
					this.oName[i] = oName[i]
							+ ":"
							+ ((oDispData[i][showCols[j]] == null) ? "" : oDispData[i][showCols[j]].toString()) + "";

				} // end for;
			} else {
				this.oName[i] = oDispData[i][showCols[0]];
			} // end if;

			comboItem[i] = new ComboBoxItem();
			comboItem[i].oItem = oDispData[i]; // this.initAllData[i]为源数据对象
			comboItem[i].oCode = this.oCode[i];
			comboItem[i].oName = this.oName[i];

			this.comboModel.addElement(comboItem[i]);
		} // end for;

	} // end loadData();

	public int[] getAllColWidth() {
		return this.iColWidth;
	}

	public void setAllColWidth(int[] iColsWidth) {
		this.iColWidth = iColsWidth;
	}

	public int getCodeIndex() {
		return this.codeIndex;
	}

	public void setCodeIndex(int i) {
		this.codeIndex = i;

	}

	public void setShowCols(int[] iShowCols) {
		this.showCols = iShowCols;
	}

	public int[] getShowCols() {
		return this.showCols;
	}

	/**
	 * 设置焦点响应顺序中的下一控件
	 * 
	 * @param comp
	 *            Component
	 */
	public void setNextFocusComp(Component comp) {
		this.compNext = comp;
	}

	/**
	 * 获得内部的 <code>JTextField</code> 对象<br>
	 * Gets the text field from the combo box.
	 * 
	 * @return the text field from the combo box.
	 */
	public JTextField getTextField() {
		return tfChild;
	}

	/**
	 * 增加数据；
	 * 
	 * @param oValue
	 *            Object
	 */
	public void appendItem(Object oValue) {
		appendItem(oValue, oValue);
	}

	/**
	 * 增加数据；
	 * 
	 * @param oCodeValue
	 *            Object
	 * @param oCodeName
	 *            Object
	 */
	public void appendItem(Object oCodeValue, Object oCodeName) {
		// Works with the default codeIndex 0 and showCols {1}; wider showCols go past this
		// two-element row.
		appendItem(new Object[] { oCodeValue, oCodeName });
	}

	/**
	 * 备份以前的数据集合，然后取得最新的最后一行的代码和名称<br>
	 * +求取oName的长度当小于showCols.length时,要一次连接成字符串<br>
	 * +在模型集合中增加的对象为ComboBoxItem<br>
	 * +一次性给内部变量代码、名称给予一行新的数组，并且将原先的都备份上<br>
	 * +添加到模型数组中<br>
	 * 
	 * @param oItem
	 *            Object[]
	 */
	public void appendItem(Object[] oItem) {
		// Every append copies the three arrays into new ones one element longer.
		int iLen = this.oCode == null ? 0 : this.oCode.length;
		Object[] oTempCode = this.oCode;
		Object[] oTempName = this.oName;
		Object[] oTempAllData = this.initAllData;

		this.oCode = new Object[iLen + 1];
		this.oName = new Object[iLen + 1];
		this.initAllData = new Object[iLen + 1][];
		if (iLen > 0) {
			System.arraycopy(oTempCode, 0, this.oCode, 0, iLen);
			System.arraycopy(oTempName, 0, this.oName, 0, iLen);
			System.arraycopy(oTempAllData, 0, this.initAllData, 0, iLen);
		} // end if;

		// oItem must reach codeIndex and every showCols index. Unlike loadData, the name is always
		// turned into a string.
		this.oCode[iLen] = oItem[this.codeIndex];
		this.oName[iLen] = oItem[showCols[0]] == null ? "" : oItem[showCols[0]].toString();

		for (int j = 1; j < showCols.length; j++) {
			this.oName[iLen] = oName[iLen] + ":" + ((oItem[showCols[j]] == null) ? "" : oItem[showCols[j]]) + "";

		} // end for;

		ComboBoxItem comboItem = new ComboBoxItem();
		comboItem.oItem = oItem; // this.initAllData[i]为源数据对象
		comboItem.oCode = this.oCode[iLen];
		comboItem.oName = this.oName[iLen];

		this.comboModel.addElement(comboItem);

	} // end appendItem();

	public boolean getInputPermission() {
		return bCanInput;
	}

	/**
	 * 控件是否可以进行输入<br>
	 * This will also update the readablity of the editor if there is one.
	 * 
	 * @param bEdit
	 *            The bEdit to set.
	 */
	public void setInputPermission(boolean bEdit) {
		bCanInput = bEdit;
		tfChild.setEditable(bEdit);

	} // end setInputPermission();

	/**
	 * setTextBackground(Color color)
	 * <p>
	 * 设置文本框背景色
	 * </p>
	 * 
	 * @param color
	 *            Color
	 * @return void
	 */
	public void setTextBackground(Color color) {
		this.tfChild.setBackground(color);
	}

	/**
	 * 获取所选代码或输入的文本值<br>
	 * 1) 在onBlur()事件时,首先选择对象(如果有选择)（激活actionPerformed()）,
	 * 再执行此方法(获得空对象值)(此时应使之获得以前选择对象)<br>
	 * 2) 取控件的值不需要分bVerify，因为当用户在界面输入一个新的值而进行提交数时据，此值不论是否可以，一提是指两种情况：
	 * a、没有代码表，自由输入而获得，此时没有代码，则要置为空。 b、对于有代码表，但是不存在，那么由用户输入的只能是新的值，也需要置为空。<
	 * /br> 3) 此方法不提供再一次对代码的校验功能，你可以额外的去增加此功能(需要注意的是:手工检测校验可能会激发actionPerformed()事件)<br>
	 * The value of the combo box is complicated； 1)Without selection but inputing in its editor box, return the input
	 * value; 2)Selecting the item, return the code associated with the select item; 3)Use can edit the text in its
	 * editor box, and the text is same as the one of the items, return the code associated with the similar item; 4)Use
	 * can edit the text in its editor box, and if it does not match any code of the items, return the input text
	 * (verify=false) or return null and set the editor box to empty (verify=true).
	 * 
	 * @return Object
	 */
	public Object getValue() {
		Object oRet = null;

		boolean bSelected = false;


		// A virtual match is only a highlight, so the typed text is the value and the flag is used
		// up here.
		if (bVirtualSelect) {
			oRet = this.tfChild.getText();
			bVirtualSelect = false;
		} else {
			int iSelectIdx = this.getSelectedIndex();
			if (iSelectIdx > -1) {
				// oCode is kept parallel to the model order, so the selected index also indexes
				// the code.
				oRet = this.oCode[iSelectIdx];
				bSelected = true;


			} else {
				oRet = this.tfChild.getText();
			}
		}

		// An unmatched value clears the selection quietly; under bVerify the text is emptied as
		// well. An empty value is returned as null.
		if (bSelected) {
			this.latestSelected = oRet;

		} else {
			// The outer listener is detached so that clearing the selection is not reported as a
			// user change.
			if (this.itemlistenOuter != null)
				this.removeItemListener(this.itemlistenOuter);
			this.setSelectedItem(null);
			if (this.itemlistenOuter != null)
				this.addItemListener(this.itemlistenOuter);

			if (bVerify) {
				this.latestSelected = "";
			} else {
				this.latestSelected = oRet;
			}
			setText(this.latestSelected.toString());
		}

		return ("".equals(latestSelected) ? null : latestSelected);

	} // end getValue();

	/**
	 * 设置控件默认值<br>
	 * 代码存在时选中对应项并显示其名称，否则清除选中项并直接显示传入的值。<br>
	 * 
	 * @param oCodeIn
	 *            Object
	 */
	public void setValue(Object oCodeIn) {
		this.laterSelected = oCodeIn;

		// setValue looks codes up with equals, so the argument must be of the same type as the
		// codes.
		if (this.oCode != null && oCodeIn != null) {
			for (int i = 0; i < this.oCode.length; i++) {
				if (oCodeIn.equals(this.oCode[i])) {
					if (this.itemlistenOuter != null)
						this.removeItemListener(itemlistenOuter);
					this.setSelectedIndex(i);

					// 获取第二个名称;
					tfChild.setText(oName[i] == null ? "" : oName[i].toString());

					if (this.itemlistenOuter != null)
						this.addItemListener(itemlistenOuter);

					return;
				} // end if;
			}
		} // end if;

		if (this.itemlistenOuter != null)
			this.removeItemListener(itemlistenOuter);
		this.setSelectedItem(null); // comboBox下拉框未匹配
		if (this.itemlistenOuter != null)
			this.addItemListener(itemlistenOuter);

		tfChild.setText(oCodeIn == null ? "" : oCodeIn.toString()); // 输入文本框

	} // end setValue();

	/**
	 * 获得输入文本框的值<br>
	 * Get the text from the control's jtextfield.
	 * 
	 * @return the text of the combo box.
	 */
	public String getText() {
		return tfChild.getText();
	}

	/**
	 * 设置输入文本框的文字
	 * 
	 * @param text
	 *            String
	 */
	public void setText(String text) {
		tfChild.setText(text); // 显示文本框

	} // end setText();

	public void focusGained(java.awt.event.FocusEvent focusEvent) {
		this.bFocus = true;
		// Temporary focus changes, such as opening the popup, must not re-read the value, or
		// laterSelected would be overwritten with the state taken mid-selection.
		if (focusEvent.isTemporary() || (focusEvent.getOppositeComponent() == null) || (bFocusLostTempory)) {
			return;
		}


		if (this.bAutoScroll) {
			TAXUtil.scrollLocation(this.viewport, this.containerScroll == null ? this : this.containerScroll);
		}
		tfChild.selectAll();

		// Snapshot of the value on entry; actionPerformed notifies the outer listener only when
		// the chosen code differs from it.
		this.laterSelected = getValue();

		if (bShowPopupOnFocus) {
			showPopup();
		}

	} // end focusGained();

	/**
	 * 此方法在失去焦点时执行<br>
	 * 临时失去焦点(如弹出列表)时只做标记，否则调用getValue()确定当前值<br>
	 */
	public void focusLost(java.awt.event.FocusEvent focusevent) {
		this.bFocus = false;

		if (focusevent.isTemporary()) {
			// This flag stays set until a permanent focus loss, so focusGained ignores returns
			// from the popup until then.
			this.bFocusLostTempory = true;
			return;
		} else {
			this.bFocusLostTempory = false;
		} // end if;


		// Called for its side effects: it normalizes the text and selection when focus leaves for
		// good.
		getValue();

	} // end focusLost();

	public void keyTyped(KeyEvent keyEvent) {
	}

	public void keyPressed(KeyEvent keyEvent) {

	}

	/**
	 * 核心方法<br>
	 * 按动输入的键之后，对值进行监测，如果存在于或部分包含于下拉框中，则选定该组框中的项（但是此时的focusXXXX事件不会触发），
	 * 
	 * 此时如果按回车键(图省事)，那么将选择该项<br>
	 * 此方法将主动调用combo的actionPerformed() 其中按动回车键代表确定，此之后焦点转向compNext中<br>
	 * 注意: 1)使用Enter按动的setSelectedItem(i)将激活combo的actionPerformed()(此时不会更新tfChild里面文字) <br>
	 * 2)由于combo的actionPerformed()的方法提供了通知功能，在此方法中执行: <br>
	 * editor.setText(oName[i].toString());以改变内部tfChild中的文字内容，同时将不调用当前方法，来避免不断的循环 <br>
	 * 3)当有键按下时执行表头弹出(前提条件showPopup()) <br>
	 * 4)bVirtualSelect为全局变量，配合getValue()作用; 当造成类似于虚选的情况时，比较数据，类似于combo中的模式(直接写在用getSelectedItem()的地方,
	 * 以使其达到"力图"自己比较数据,而达到本地实现同样的效果)
	 * 
	 * @param keyEvent
	 *            KeyEvent
	 */
	public void keyReleased(KeyEvent keyEvent) {
		int iKeycode = keyEvent.getKeyCode();

		// Tab and Shift are ignored so focus traversal does not change the selection.
		if ((this.oCode == null) || (iKeycode == KeyEvent.VK_TAB) || (iKeycode == KeyEvent.VK_SHIFT)) {
			return;
		}

		String ysText = "";
		String sText = tfChild.getText();
		if (sText != null) {
			ysText = sText;
			sText = sText.trim();

			if (sText.length() == 0) {
				if (this.itemlistenOuter != null)
					this.removeItemListener(this.itemlistenOuter);
				this.setSelectedItem(null);
				if (this.itemlistenOuter != null)
					this.addItemListener(this.itemlistenOuter);

				return;

			} else if ((iKeycode == KeyEvent.VK_UP) || (iKeycode == KeyEvent.VK_DOWN)
					|| (iKeycode == KeyEvent.VK_PAGE_UP) || (iKeycode == KeyEvent.VK_PAGE_DOWN)) {
				return;
			} else if (iKeycode == KeyEvent.VK_ESCAPE) {
				hidePopup();
				return;
			} else if (iKeycode == KeyEvent.VK_ENTER) { // 回车

				System.out.println("in enter");
				// When the text matched a name (fromText), the typed text is kept; otherwise a
				// typed code is shown as its name.
				if (!fromText) {
					for (int j = 0; j < this.oCode.length; j++) {
						if (this.oCode[j] != null && sText.equals(this.oCode[j].toString())) { // 虚拟Enter方式,或者是手工录入,需要比较
							// 直接赋值,显示代码对应的名称
							tfChild.setText(oName[j] == null ? "" : oName[j].toString());
							hidePopup();
							break;
						} // end if;
					} // end for;
				} else {

					tfChild.setText(ysText);
					fromText = false;
				}

				// 焦点转到下一控件;
				if (compNext != null) {
					compNext.requestFocus();
				}

				return;
			} // end if;

			System.out.println("in keyRealsed");

			this.bVirtualSelect = true;

			// 在本地遍历比较
			for (int i = 0; i < this.oCode.length; i++) {
				if (this.oCode[i] == null) {
					continue;
				}

				if (!this.oCode[i].toString().startsWith(sText)
						&& (this.oName[i] == null || !this.oName[i].toString().startsWith(sText))) {
					// Selecting -1 clears the selection and bVirtualSelect without running
					// actionPerformed; if nothing matches, this is the state that is left.
					setSelectedIndex(-1); // 内部变量间接去赋值getValue(),以实现事件的不触发
					tfChild.setText(ysText);
					fromText = false;
					continue;
				}

				int j;
				for (j = i; j < this.oCode.length; j++) {
					this.bVirtualSelect = !sText.equals(this.oCode[j]); // 相等则意味着选到了其中
					if (!this.bVirtualSelect) {
						fromText = false;
					}


					if (this.bVirtualSelect && this.oName[j] != null) {
						this.bVirtualSelect = !sText.equals(this.oName[j].toString().trim());

						if (!this.bVirtualSelect) {
							fromText = true;
						}
					}

					if (!this.bVirtualSelect) {
						break;

					}
				}
				if (this.itemlistenOuter != null)
					this.removeItemListener(this.itemlistenOuter);

				if (this.bVirtualSelect) {
					this.setSelectedIndex(i); // i不一定为总数中的(可以意在和sText最像的一个)
					// setSelectedIndex goes through the overridden setSelectedItem, which clears
					// bVirtualSelect, so the flag is set again afterwards. getValue() then returns
					// the typed text rather than the code of the highlighted prefix match.
					this.bVirtualSelect = true;
				} else {
					this.setSelectedIndex(j);
				}

				if (this.itemlistenOuter != null)
					this.addItemListener(this.itemlistenOuter);

				showPopup();
				// Selecting an item replaces the editor text, so the untrimmed text the user typed
				// is put back.
				tfChild.setText(ysText);

				return;
			} // end for;

		} // end if;
	} // end keyReleased();

	/**
	 * 重设置控件选中项的索引值
	 * <p>
	 * 设置期间暂时移除自身的ActionListener，并清除虚选标志
	 * </p>
	 * 
	 * @param anObject
	 *            Object
	 * @return void
	 */
	public void setSelectedItem(Object anObject) {

		// Clearing bVirtualSelect here means callers that need a virtual match must set it after
		// selecting.
		this.bVirtualSelect = false;
		// Removing this listener keeps programmatic selections from rewriting the text to the item
		// name and from notifying the outer listener.
		this.removeActionListener(this); // 避免触发自身的actionPerformed()
		super.setSelectedItem(anObject);
		this.addActionListener(this);

	} // end setSelectedItem();

	/**
	 * 触发combo.actionPerformed() 将文本框中的文字与oCode进行比较，相等时显示对应的名称并通知外部ItemListener；
	 * 
	 * @param actionEvent
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		if (this.oCode == null) {

			return;
		}

		// 文本框中的
		String sText = tfChild.getText();

		for (int j = 0; j < this.oCode.length; j++) {
			// String.equals against an Object, so only String codes can match the text.
			if (!sText.equals(this.oCode[j])) {
				continue;

			}
			hidePopup();
			// The item is selected, so getValue() returns its code.
			this.setSelectedIndex(j);
			tfChild.setText((this.oName[j] == null) ? "" : this.oName[j].toString());

			if (this.bTranfItemEvent && (this.itemlistenOuter != null)) {
				if (!this.oCode[j].equals(this.laterSelected)) {
					// Sent as a SELECTED state change with the item name as the item.
					this.itemlistenOuter.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_FIRST, this.oName[j], 1));
				}

			} // end if;
			break;

		} // end for

	} // end actionPerformed();

	public String getLaterSelected() {
		return this.laterSelected == null ? "" : this.laterSelected.toString();
	}

	public String getLatestSelected() {
		return this.latestSelected == null ? "" : this.latestSelected.toString();
	}

	public void removeAllItems() {
		super.removeAllItems();

		this.oCode = null;
		this.oName = null;
		this.initAllData = null;

	} // end removeAllItems();

	/**
	 * 进行代码表的校验,当不存在时将清空内容
	 * 具体情况分配:combo是否可以输入非正确项目等 !!!
	 * 
	 * @param bFlag
	 *            boolean
	 */
	public void setVerify(boolean bFlag) {
		bVerify = bFlag;
	}

	/**
	 * 主要是用于根据欲查找的字符串检验是否存在，存在返回相应的索引值，搜索按oName[];
	 * 
	 * @param oText
	 *            Object
	 * @return int
	 */
	public int getIndexByName(Object oText) {
		int iIndex = -1;
		if ((this.oCode != null) && (this.oName != null) && (oText != null)) {
			for (int i = 0; i < this.oName.length; i++) {
				if (oText.equals(this.oName[i])) {
					iIndex = i;
					break;
				} // end if;
			} // end for;
		} // end if;

		return iIndex;

	} // end getIndexByName();

	/**
	 * 根据代码取名称
	 * 
	 * @param oValidCode
	 *            Object
	 * @return Object
	 */
	public Object getNameByCode(Object oValidCode) {
		Object oRet = null;
		if ((oCode != null) && (this.oName != null) && (oValidCode != null)) {
			// oName may be longer than oCode, so the codes bound the loop.
			for (int index = 0; index < this.oCode.length; index++) {
				if (oValidCode.equals(this.oCode[index])) {
					oRet = this.oName[index];
					break;
				} // end if;
			} // end for;
		} // end if;

		return oRet;

	} // end getNameByCode();

	/**
	 * 判断代码是否存在于当前的下拉框
	 * <p>
	 * 先按名称比较，不存在时再按代码比较
	 * </p>
	 * 
	 * @param oValidCode
	 *            Object
	 * @return boolean
	 */
	public boolean isValidCode(Object oValidCode) {
		// A null argument counts as valid. Names are checked first, then codes, both as strings.
		if (oValidCode == null) {
			return true;
		}

		boolean bValid = false;
		if ((oCode != null) && (this.oName != null)) {
			for (int index = 0; index < this.oName.length; index++) {
				String sName = this.oName[index] == null ? "" : this.oName[index].toString();
				if (sName.equals(oValidCode)) {
					bValid = true;
					break;

				} // end if;
			} // end for;

			// 此处为增加功能,当不具有oValidCode的直接name后,直接按照代码进行判断
			if (!bValid) {
				for (int index = 0; index < this.oCode.length; index++) {
					String sCode = this.oCode[index] == null ? "" : this.oCode[index].toString();
					if (sCode.equals(oValidCode)) {
						bValid = true;
						break;

					} // end if;
				} // end for;

			} // end if;
		} // end if;

		return bValid;

	} // end isValidCode();

	/**
	 * 独立实现:判断输入框是否合法 the value of editor box is valid or not.
	 * 
	 * @return boolean
	 */
	public boolean isValidCode() {

		return isValidCode(tfChild.getText());
	} // end isValidCode();

	public void setShowPopupOnFoucs(boolean bShow) {
		this.bShowPopupOnFocus = bShow;
	}

	/**
	 * @param args
	 *            String[]
	 */
	public static void main(String[] args) {
		JFrame fr = new JFrame();
		Object[][] oData = {
				{ "210", "合资经营企业（港或澳、台资）", "合资经营企业（港或澳、台资）2000000000" },
				{ "21", "国际运输收入2", "合资经营企业（港或澳、台资）4000000000" },
				{ "220", "合作经营企业（港或澳、台资", "合资经营企业（港或澳、台资）2000000000" },
				{ "230", "港、澳、台商独资经营公司", "合资经营企业（港或澳、台资）2000000000" },
				{ "310", "中外合资经营企业", "合资经营企业（港或澳、台资）2000000000" },
				{ "320", "中外合作经营企业", "合资经营企业（港或澳、台资）2000000000" },
				{ "330", "外资企业", "合资经营企业（港或澳、台资）2000000000" },
				{ "340", "外商投资股份有限公司", "合资经营企业（港或澳、台资）2000000000" },
				{ "350", "外国企业", "合资经营企业（港或澳、台资）400000000" },
				{ "351", "外国企业常驻代表机构2", "合资经营企业（港或澳、台资）4000000000" },
				{ "352", "提供劳务、承包工程作业2", "合资经营企业（港或澳、台资）4000000000" },
				{ "353", "支付单位扣缴预提所得税2", "合资经营企业（港或澳、台资）4000000000" },
				{ "354", "国际运输收入2", "合资经营企业（港或澳、台资）4000000000" } };
		Container con = fr.getContentPane();
		ComboBoxTable t = new ComboBoxTable();
		t.setAllColWidth(new int[] { 80, 280, 200 });
		String[] text = { "110", "国有企业(大类)", "100000000", "addone" };
		String[] value = { "1", "2", "3", "4" };

		t.setBoxData(oData, t.getAllColWidth());
		t.setTextBackground(StandardParameter.clrBackground);

		con.add(t);
		JButton btn = new JButton();
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println(t.getValue());
				
			}
		});
		con.add(btn, BorderLayout.NORTH);

		fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fr.setLocation(300, 400);
		fr.setSize(250, 80);
		fr.show();

	}


} // end class
