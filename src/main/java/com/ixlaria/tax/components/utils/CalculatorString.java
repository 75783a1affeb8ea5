/*
 * Evaluates an arithmetic expression string with numbers (including E-notation), "+", "-", "*",
 * "/" and parentheses, and returns a double. caculator evaluates the first parenthesised group,
 * which findBracket matches, recursively and splices the double back in as text. It repeats until
 * no bracket remains, then hands the flat text to operation. operation tokenizes numbers and
 * operators, folding runs of minus signs, and reduces "*" and "/" before "+" and "-", always
 * leftmost first, using BigDecimal for each step. main opens a small AWT window whose button
 * prints the typed expression with its value.
 */
package com.ixlaria.tax.components.utils;

import java.awt.Button;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 本类可以计算包含括号的四则运算表达式,并得到相应的计算结果。
 注意：传入的运算式中只能包含”0~9“、”.“、“E|e”、”+“、”-“、”*“、”/“、”(“、”)“这些字符
 */


public class CalculatorString{
  
  private final static String multiplication = "*";  //乘法
  private final static String division = "/";        //除法
  private final static String addition = "+";        //加法
  private final static String subtraction = "-";     //减法
  private final static String leftBracket = "(";
  private final static String rightBracket = ")";
  private final static String	number = "0123456789.Ee";
  private final static String operater = addition+multiplication+division+subtraction;
  
  public CalculatorString(){
  }
  
  public static double caculator(String exp){
    double result = 0;
    int exp_length = exp.length();
    
    int leftIndex = firstIndexOf(leftBracket, exp);
    int rightIndex = findBracket(leftIndex,exp);
    if( (leftIndex<0 && rightIndex>0) || (leftIndex>0 && rightIndex<0)){
      System.out.println("illogic expression!");
    }
    //如果没有左括号，也没有右括号，可以进行符号运算
    if (leftIndex<0 && rightIndex<0){
      result = operation(exp);
    }else{
      String subExp = exp.substring(leftIndex+1,rightIndex);
      result = caculator(subExp);
      // The double is spliced back as its Java text, such as "-3.0" or "1.0E10", which the
      // tokenizer reads as one number; in "2*(0-3)" the group gives -3.0, the text becomes
      // "2*-3.0", and that evaluates to -6.0.
      subExp = exp.substring(0,leftIndex)+result+exp.substring(rightIndex+1);
      if(subExp.lastIndexOf(leftBracket) == -1){
        result = operation(subExp);          
      }else{
        result = caculator(subExp);
      }
    }
    return result;
  }
  
  private static int findBracket(int firstIndex,String exp){
    int result = -1;
    if(firstIndex<0) return result;
    
    if( !exp.substring(firstIndex,firstIndex+1).equals(leftBracket)){
      System.out.println("illogic expression,singular bracket!");
      return result;
    }else{
      String tmp=exp.substring(firstIndex);
      int count=0;
      for (int i=0;i<tmp.length();i++){
        if (tmp.substring(i,i+1).equals(leftBracket)) count++;
        if (tmp.substring(i,i+1).equals(rightBracket)){
          count--;
          if (count==0) return i+firstIndex;
        }
      }
    } 
    
    return result;    
  }
  
  private static double operation(String exp){

    ArrayList symbol = new ArrayList();
    
    //parser number and operater;

    String tmp = "";
    // The appended "|" is neither a number nor an operator character, so it only flushes the last
    // number into the token list.
    exp = exp+"|";
    String sChar;
    for(int i=0;i<exp.length();i++){
      sChar = exp.substring(i,i+1);
      if (number.indexOf(sChar) > -1){
        tmp += sChar;
        // After "E" or "e" the following character is taken unconditionally, so an exponent sign
        // as in "1.0E-5" stays inside the number token.
        if ("e".equalsIgnoreCase(sChar)) {
        	i++;
        	tmp+=exp.substring(i,i+1);
        }
        continue;
      }else{
        if ( !tmp.equals("")  ) symbol.add(tmp);
        tmp = "";
      }
      // A "-" is read by what precedes it: after "+" the pair becomes "-", after "-" it becomes
      // "+", after a number it is added as subtraction, and at the start or after "*" or "/" it
      // becomes the sign of the next number. E.g. "5--3" gives [5, +, 3] and "-2*3" gives [-2, *,
      // 3].
      if( operater.indexOf(sChar)>-1 ){
        if (exp.substring(i,i+1).equals(subtraction)){
          String lastCom="";
          if(symbol.size()>0) lastCom=(String)symbol.get(symbol.size()-1);
          if (lastCom.equals(addition)){
            symbol.set(symbol.size()-1,subtraction);
          }
          if (lastCom.equals(subtraction)){
            symbol.set(symbol.size()-1,addition);
          }
          // String.indexOf("") returns 0, so an empty lastCom, meaning no token yet, adds no
          // subtraction here and instead falls to the sign case below.
          if (operater.indexOf(lastCom)==-1) {
            symbol.add(subtraction);
          }
          if (lastCom.equals(multiplication) || lastCom.equals(division) || lastCom.equals("")|| lastCom==null)
          tmp = "-";
          
        }else{
          symbol.add(exp.substring(i,i+1));
        }
      } 
    }
    
    boolean flag = false;
    double value = 0;
    while(symbol.size()>1){
      
      for (int i=0;i<symbol.size();i++){
        tmp = (String)symbol.get(i);
        flag = false;
        if (tmp.equals(multiplication)){
          value = new BigDecimal((String)symbol.get(i-1)).multiply(new BigDecimal((String)symbol.get(i+1))).doubleValue();
          flag = true;
        } 
        else if (tmp.equals(division)){
          // A zero divisor ends the whole operation call: a message is printed and 0 is returned
          // as its value.
          if (Double.parseDouble((String)symbol.get(i+1)) == 0){
            System.out.println("除数不能为零。");
            return 0;
          }else{
            // The quotient keeps 20 decimals, rounded half up, so "10/4" gives 2.5.
            value = new BigDecimal((String)symbol.get(i-1)).divide(new BigDecimal((String)symbol.get(i+1)),20,BigDecimal.ROUND_HALF_UP).doubleValue();
          }
          flag = true;
        }
        
        // Each reduction replaces left operand, operator and right operand with one result token
        // at the left operand's position: removing i twice drops the operator and right operand,
        // then i-1 drops the left operand.
        if(flag){
          symbol.remove(i);
          symbol.remove(i);
          symbol.remove(i-1);
          symbol.add(i-1,String.valueOf(value));
          break;
        }
      }
      
      // "+" and "-" are only reduced once no "*" or "/" is left
      if(!flag){
        // Taking the leftmost "+" or "-" each time keeps left-to-right order: "10-4+1" becomes [6,
        // +, 1] and then 7.
        for( int i=0;i<symbol.size();i++ ){
          tmp = (String)symbol.get(i);
          flag = false;
          if (tmp.equals(addition)){
            value = new BigDecimal((String)symbol.get(i-1)).add(new BigDecimal((String)symbol.get(i+1))).doubleValue();
            flag = true;
          }
          if (tmp.equals(subtraction)){
            value = new BigDecimal((String)symbol.get(i-1)).subtract(new BigDecimal((String)symbol.get(i+1))).doubleValue();
            flag = true;
          }
          
          if(flag){
            symbol.remove(i);
            symbol.remove(i);
            symbol.remove(i-1);
            symbol.add(i-1,String.valueOf(value));
            break;
          }
        }
      }
      
      
    }
    // Exactly one token is left once the loop ends with any input that produced tokens; it is
    // parsed back to a double.
    return new BigDecimal((String)(symbol.get(symbol.size()-1))).doubleValue();
  }
  
  private static int firstIndexOf(String arg,String source){
    int result = -1;
    String tmp;
    
    for (int i=0;i<source.length();i++){
      if (i+arg.length()>source.length()) break;
      tmp = source.substring(i,i+arg.length());
      if (tmp.equals(arg)){
        result = i;
        break;
      }
    }
    return result;
    
  }
  

  
    /**
     * Shows a frame with a text field prefilled with "1+2" and a button; each click evaluates the
     * field's text and prints "expression=result" to standard output.
     */
    public static void main(String[] args) {
        Frame f=new Frame();
        final TextField tf= new TextField("1+2");
        Button btaction = new Button("测试");
        btaction.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {
            String exp = tf.getText();
            System.out.println(exp+"="+caculator(exp));
          }
        });
        f.add(tf,"North");
        f.add(btaction);
        f.setSize(400,100);
        f.setLocation(400,250);
        f.setVisible(true);
    }
}
