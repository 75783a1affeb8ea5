/*
 * Four-function calculator panel. Digit and point buttons build the number in a read-only display,
 * and operator buttons fold it into result using the operator remembered in lastCommand.
 * Evaluation runs strictly left to right with no precedence, so 2 + 3 * 4 = gives 20. start marks
 * that the next digit begins a new number, replacing whatever the display shows.
 */
package com.ixlaria.tax.components;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

class CalculatorPanel extends JPanel
{

	private JTextField display; //显示文本框
	private JPanel panelNumber; //数字按钮面板
	private JPanel panelControl; //运算按钮面板
	private double result; //运算结果
	private String lastCommand; //最后一个按过的按钮
	private boolean start; //是否开始输入新数字

	/**
	 * constructor
	 */
	public CalculatorPanel()
	{
		setLayout(new BorderLayout());

		result = 0;
		lastCommand = "=";
		start = true;

		//add the display
		display = new JTextField("0");
		// Only the buttons change the display, and CommandAction parses its text back with
		// Double.parseDouble.
		display.setEditable(false);
		add(display, BorderLayout.NORTH);

		ActionListener insert = new InsertAction();
		ActionListener command = new CommandAction();

		//add the buttons in a 4 x 3 and a 3 x 2 grid
		panelNumber = new JPanel();
		panelControl = new JPanel();
		// panelNumber receives the twelve addButton buttons (digits, point and +/-) and
		// panelControl the six addButton1 operators, which exactly fill their 4 x 3 and 3 x 2
		// grids.
		panelNumber.setLayout(new GridLayout(4, 3));
		panelControl.setLayout(new GridLayout(3, 2));

		addButton("7", insert);
		addButton("8", insert);
		addButton("9", insert);
		addButton1("/", command);

		addButton("4", insert);
		addButton("5", insert);
		addButton("6", insert);
		addButton1("*", command);

		addButton("1", insert);
		addButton("2", insert);
		addButton("3", insert);
		addButton1("-", command);

		addButton("0", insert);
		addButton(".", insert);
		addButton("+/-", command);

		addButton1("=", command);
		addButton1("+", command);
		addButton1("C", command);

		JPanel background = new JPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		background.setLayout(gb);

		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = 1;
		c.gridheight = 1;
		gb.setConstraints(panelNumber, c);
		
		// setConstraints in GridBagLayout copies the constraints, so reusing c does not change
		// panelNumber's settings; REMAINDER makes panelControl end the row beside panelNumber.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(panelControl, c);

		background.add(panelNumber);
		background.add(panelControl);
		add(background, BorderLayout.CENTER);
	}

	/**
	 * 添加数字按钮
	 * @param label 按钮标签
	 * @param listener 事件动作监听
	 */
	private void addButton(String label, ActionListener listener)
	{
		JButton button = new JButton(label);
		button.addActionListener(listener);
		panelNumber.add(button);
	}
	
	/**
	 * 添加运算按钮
	 * @param label 按钮标签
	 * @param listener 事件动作监听
	 */
	private void addButton1(String label, ActionListener listener)
	{
		JButton button = new JButton(label);
		button.addActionListener(listener);
		panelControl.add(button);
	}

	private class InsertAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			String input = event.getActionCommand();
			// The first key of a new number clears the display; a leading point starts from "0",
			// so typing ".5" shows 0.5.
			if (start)
			{
				if (input.equals("."))
					display.setText("0");
				else
					display.setText("");
				start = false;
			}
			// A second point in the same number is ignored by rewriting the unchanged text.
			if (input.equals(".") && display.getText().indexOf(".") > -1)
				display.setText(display.getText());
			else
				display.setText(display.getText() + input);
		}
	}

	private class CommandAction implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			String command = evt.getActionCommand();
			// C resets result to 0 and shows 0.0, because result is a double.
			if (command.equals("C"))
			{
				result = 0;
				lastCommand = "=";
				start = true;
				display.setText("" + result);
				return;
			}
			// "+/-" negates the shown number only; the pending operation stays.
			if (command.equals("+/-"))
			{
				String sText = display.getText();
				display.setText(sText.startsWith("-") ? sText.substring(1) : "-" + sText);
				return;
			}
			double x;
			// After the divide-by-zero message an operator waits for a new number.
			try {
				x = Double.parseDouble(display.getText());
			} catch (NumberFormatException e) {
				return;
			}
			// "=" applies the pending operator to result and x. A zero divisor shows the message,
			// sets start and returns before lastCommand changes, so result keeps its value.
			if (command.equals("="))
			{
				if (lastCommand.equals("+"))
					result += x;
				if (lastCommand.equals("-"))
					result -= x;
				if (lastCommand.equals("*"))
					result *= x;
				if (lastCommand.equals("/"))
				{
					if (x == 0)
					{
						start = true;
						display.setText("除数不能为零。");
						return;
					}
					result /= x;
				}
				display.setText("" + result);
			}
			else if ("+-*/".indexOf(lastCommand) > -1 && "+-*/".indexOf(command) > -1)
			{
				// Reached when an operator follows an operator-entered number: the previous
				// operator is applied first and the running result is shown, so 8 - 3 + shows 5.0.
				if (lastCommand.equals("+"))
					result += x;
				if (lastCommand.equals("-"))
					result -= x;
				if (lastCommand.equals("*"))
					result *= x;
				if (lastCommand.equals("/"))
				{
					if (x == 0)
					{
						start = true;
						display.setText("除数不能为零。");
						return;
					}
					result /= x;
				}
				display.setText("" + result);
			}
			else
				result = x;

			// In the remaining case, such as the first operator at start or after "=", the
			// displayed number was copied into result. The new command becomes pending, and the
			// next digit starts a fresh number.
			lastCommand = command;
			start = true;
		}
	}
}
