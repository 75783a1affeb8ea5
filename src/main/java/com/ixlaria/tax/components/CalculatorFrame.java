/*
 * Fixed-size top-level window, WIDTH by HEIGHT pixels, whose content pane holds a single
 * CalculatorPanel that handles all input and arithmetic.
 */
package com.ixlaria.tax.components;

import java.awt.Container;

import javax.swing.JFrame;

class CalculatorFrame extends JFrame
{
	/**
	 * 定义界面宽度
	 */
	public static final int WIDTH = 250;
	/**
	 * 定义界面高度
	 */
	public static final int HEIGHT = 170;

	/**
	 * constructor
	 */
	public CalculatorFrame()
	{
		setTitle("Calculator");
		setSize(WIDTH, HEIGHT);
		Container contentPane = getContentPane();

		CalculatorPanel panel = new CalculatorPanel();
		contentPane.add(panel);
	}

}
