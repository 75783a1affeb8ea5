/*
 * Launches the standalone calculator: main opens a CalculatorFrame that cannot be resized and
 * whose closing ends the program.
 */
package com.ixlaria.tax.components;

import javax.swing.JFrame;

public class Calculator {

	/**
	 * constructor
	 */
	public Calculator() {
	}

	/**
	 * 运行计算器
	 * @param args 运行参数
	 */
	public static void main(String[] args) {
		CalculatorFrame frame = new CalculatorFrame();
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.show();
	}

}
