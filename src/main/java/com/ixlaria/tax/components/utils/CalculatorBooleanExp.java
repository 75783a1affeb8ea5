/*
 * Evaluates a boolean expression string made of true/false literals, "&&", "||" and parentheses,
 * and returns the boolean result. caculator takes the first parenthesised group, which findBracket
 * matches, and evaluates it recursively. It splices the result back in as the text "true" or
 * "false" and repeats until no bracket is left, then operation tokenizes and reduces the flat
 * text. Within operation every "&&" is reduced before any "||", each time combining the leftmost
 * operator with its two neighbours.
 */
package com.ixlaria.tax.components.utils;

import java.util.ArrayList;

/**
 * 本类可以计算包含括号的布尔逻辑表达式 
 注意：传入的运算式中只能包含”(“、”)“、”true“、”false“、”|”、”&”
 */
public class CalculatorBooleanExp{
  
  private final static String leftBracket = "(";
  private final static String rightBracket = ")";
  private final static String operater = "|&";
  /**
   * Characters that may form a literal; consecutive characters from this set join into one token,
   * so mixed-case words such as "True" stay whole and are later read by Boolean.valueOf, which
   * ignores case.
   */
  private final static String	number = "falsetruFALSETRU";
  private final static String	AND = "&&";
  private final static String	OR = "||";
  
   public CalculatorBooleanExp(){
  }
  
  public static boolean caculator(String exp){
    boolean result = false;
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
      // Concatenating the boolean turns it into the text "true" or "false", so the spliced
      // expression parses like the original; in main, "(false && true)" becomes "false" before the
      // next group is handled.
      subExp = exp.substring(0,leftIndex)+result+exp.substring(rightIndex+1);
      if(subExp.lastIndexOf(leftBracket) == -1){
        result = operation(subExp);          
      }else{
        result = caculator(subExp);
      }
    }
    return result;
  }
  
  /**
   * Returns the absolute index of the ")" matching the "(" at firstIndex by tracking depth: each
   * "(" adds one, each ")" subtracts one, and the first return to zero is the match; e.g. "((a)b)"
   * from 0 gives depths 1,2,2,1,1,0 and returns 5. Gives -1 when firstIndex is negative, is not a
   * "(", or nothing closes it.
   */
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
  
  private static boolean operation(String exp){

    ArrayList symbol = new ArrayList();
    
    //parser number and operater;

    String tmp = "";
    // The appended "|" flushes the last literal into the token list; being a single character at
    // the end, it never forms an operator itself.
    exp = exp+"|";
    for(int i=0;i<exp.length();i++){
      if (number.indexOf(exp.substring(i,i+1)) > -1){
        tmp += exp.substring(i,i+1);
        continue;
      }else{
        if ( !tmp.equals("")  ) symbol.add(tmp);
        tmp = "";
      }
      
      // Only a doubled "||" or "&&" is recorded as an operator, and a lone "|" or "&" is dropped;
      // any other character outside the literal set, such as a space, only ends the current
      // literal.
      if( operater.indexOf(exp.substring(i,i+1))>-1 && i+2<exp.length()){	
    	  if ( (exp.substring(i,i+2).equals(OR)) ||	(exp.substring(i,i+2).equals(AND)) ){
    		  symbol.add(exp.substring(i,i+2));
    	  }
      } 
    }

    boolean flag = false;
    boolean result= false;
    // Example: "true || false && false" tokenizes to [true, ||, false, &&, false]; the "&&" pass
    // gives [true, ||, false], then the "||" pass gives [true].
    while(symbol.size()>1){
      
      for (int i=0;i<symbol.size();i++){
        tmp = (String)symbol.get(i);
        flag = false;
        
        if (tmp.equals(AND)){
          // Boolean.valueOf reads any text other than "true", ignoring case, as false, so an
          // unrecognised token counts as false.
          result = Boolean.valueOf((String)symbol.get(i-1)).booleanValue() 
                    && Boolean.valueOf((String)symbol.get(i+1)).booleanValue();
          flag = true;
        } 
        
        if(flag){
          // Removing index i twice drops the operator and its right operand, then i-1 drops the
          // left operand, and the result takes the left operand's place.
          symbol.remove(i);
          symbol.remove(i);
          symbol.remove(i-1);
          symbol.add(i-1,String.valueOf(result));
          break;
        }
      }
      
      // "||" is only reduced once no "&&" is left
      if(!flag){
        for( int i=0;i<symbol.size();i++ ){
          tmp = (String)symbol.get(i);
          flag = false;
      	  
          if (tmp.equals(OR)){
            result = Boolean.valueOf((String)symbol.get(i-1)).booleanValue() ||
                      Boolean.valueOf((String)symbol.get(i+1)).booleanValue();
            flag = true;
          }
          
          if(flag){
            symbol.remove(i);
            symbol.remove(i);
            symbol.remove(i-1);
            symbol.add(i-1,String.valueOf(result));
            break;
          }
        }
      }
      
      
    }
    return Boolean.valueOf((String)(symbol.get(symbol.size()-1))).booleanValue();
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
  
  public static void main(String[] args) {
	 String expression = "true || false && (false && true) || (true && true)";
	 System.out.println(caculator(expression));
	 System.out.println(true & true);
  }
}
