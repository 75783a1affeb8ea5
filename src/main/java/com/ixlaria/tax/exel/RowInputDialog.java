/*
 * Modal Swing dialog that asks for one whole number per prompt and keeps the answers for the
 * caller. The constructor builds a label and a field for each prompt and then shows the dialog, so
 * when modal is set it returns only after the confirm button closes it. getInputRow then gives the
 * numbers in prompt order. Clicking the button, or pressing Enter or Alt+Y while it has focus,
 * checks every field.
 */
package com.ixlaria.tax.exel;

import com.ixlaria.tax.components.OptionDialog;
import com.ixlaria.tax.components.document.NumberDocument;
import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXUtil;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: 表格行数输入窗口</p>
 *
 */
public class RowInputDialog extends JDialog implements MouseListener,
        KeyListener, ActionListener {


    private String[] sText;

    /**
     * Answers by prompt index, all zero until confirmed. They are filled in order, so earlier
     * entries may already be updated when a later field turns out to be empty.
     */
    private int[] iRow;

    private JTextField[] tfInput;


    public RowInputDialog(JFrame owner, String[] sText, boolean modal) {
        super(owner, modal);
        this.sText = sText;
        setInputText();
    }

    public RowInputDialog(JDialog owner, String[] sText, boolean modal) {
        super(owner, modal);
        this.sText = sText;
        setInputText();
    }

    private void setInputText(){
        setTitle("输入对话框");
        // The window's close control does nothing, which leaves the confirm button as the only way
        // out, and that requires every field to be filled.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        JPanel pCenter = new JPanel();
        TAXUtil.setTransByEnter(pCenter);
        pCenter.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        iRow = new int[sText.length];
        tfInput = new JTextField[sText.length];
        for(int i=0;i<sText.length;i++){
            JLabel label = new JLabel(sText[i]);
            label.setHorizontalAlignment(JTextField.RIGHT);
            label.setFont(StandardParameter.ftComm);
            // Labels sit in column 0 with no extra width, and fields in column 1 take all the
            // spare width.
            gbc.gridx = 0;
            gbc.weightx = 0;
            pCenter.add(label,gbc);

            tfInput[i] = new JTextField(6);
            NumberDocument doc = new NumberDocument(true,5);
            doc.setPositive(true);
            tfInput[i].setDocument(doc);
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            pCenter.add(tfInput[i],gbc);
            // Each prompt gets its own grid row; the warning label below spans both columns.
            gbc.gridy ++;
        }

        JLabel label = new JLabel("请输入准确的数字,以保证导入无误");
        label.setForeground(Color.red);
        label.setHorizontalAlignment(JTextField.LEFT);
        label.setFont(StandardParameter.ftComm);
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        pCenter.add(label,gbc);

        JPanel pSouth = new JPanel();
        pSouth.setLayout(new FlowLayout());
        JButton btConfirm = new JButton("确定(Y)");
        btConfirm.setMnemonic('Y');
        // Only the button gets these listeners, so key handling applies while it has focus and
        // mouse handling when it is clicked.
        btConfirm.addKeyListener(this);
        btConfirm.addMouseListener(this);
        btConfirm.setFont(StandardParameter.ftComm);
        btConfirm.setName("confirm");

        pSouth.add(btConfirm);

        getContentPane().add(pCenter,BorderLayout.CENTER);
        getContentPane().add(pSouth,BorderLayout.SOUTH);
        setLocation(300,300);
        // The height grows by 20 per prompt: three prompts give 100 + 60 = 160.
        setSize(250,100+sText.length*20);
        // Shown last, after the layout is built; for a modal dialog this call blocks until
        // dispose.
        setVisible(true);
    }

    public int[] getInputRow(){
        return iRow;
    }


    public void keyTyped(KeyEvent keyevent) {

    }

    public void keyPressed(KeyEvent keyevent) {

    }

    public void keyReleased(KeyEvent keyevent) {
        if(keyevent.getKeyCode() == KeyEvent.VK_ENTER ||
           (keyevent.isAltDown() && keyevent.getKeyCode() == KeyEvent.VK_Y)){
           action(keyevent);
        }
    }

    private void action(AWTEvent awt){
        for(int i=0;i<tfInput.length;i++){
            String sFieldText = tfInput[i].getText();
            // An empty field shows its own prompt as the message, moves focus to that field and
            // keeps the dialog open.
            if ("".equals(sFieldText)) {
                OptionDialog.showMessage(this,sText[i], "提示");
                tfInput[i].requestFocus();
                return;
            }
            iRow[i] = Integer.parseInt(sFieldText);
        }

        Object obj = awt.getSource();
        // A source that is not a button still updates iRow but does not close the dialog.
        if(!(obj instanceof JButton)){
            return;
        }

        String sName = ( (JButton) obj).getName();
        if ("confirm".equals(sName)) {
            // Closing the dialog releases the blocked constructor, so the caller can read the
            // answers.
            this.dispose();
        }
    }

    public void mouseClicked(MouseEvent mouseevent) {
        action(mouseevent);
    }

    public void mousePressed(MouseEvent mouseevent) {

    }

    public void mouseReleased(MouseEvent mouseevent) {

    }


    public void mouseEntered(MouseEvent mouseevent) {

    }

    public void mouseExited(MouseEvent mouseevent) {
    }

    public void actionPerformed(ActionEvent actionevent) {

    }


    /**
     * Manual check that opens the dialog with six identical prompts to see the grid and sizing.
     */
    public static void main(String[] args) {
        final JFrame frm = new JFrame();
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JButton btnTest = new JButton("测试");
        frm.getContentPane().add(btnTest);
        frm.setBounds(300,300,200,100);
        frm.setVisible(true);
        btnTest.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
                String[] text = new String[]{"请输入核定表格的行数：", "请输入核定表格的行数：",
                        "请输入核定表格的行数：", "请输入核定表格的行数：",
                        "请输入核定表格的行数：", "请输入核定表格的行数："
                };
                new RowInputDialog(frm, text, true);
            }
        });
    }

}
