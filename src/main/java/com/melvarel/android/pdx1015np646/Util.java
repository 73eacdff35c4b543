/*
 * Converts times between minutes since midnight, hour/minute pairs and BCD-packed ints (0x1230 for
 * 12:30), and formats them as HH:MM text. It also formats tenths and weekday numbers.
 */
package com.melvarel.android.pdx1015np646;

public class Util {

	/**
	 * Takes the hour from bits 8 to 15 and the minute from the low byte, then prints each in hex,
	 * so 0x0905 gives "09:05".
	 */
	public static String bcdToString(int time) {
		//Hora
		int hora = Integer.rotateRight(time, 8) & 0x000000FF;
		//Minuto
		int min = time & 0x000000FF;
		String strTemp;
		if (hora < 10) {
			strTemp = "0"+Integer.toHexString(hora)+":";
		} else {
			strTemp = Integer.toHexString(hora)+":";
		}
		if (min < 10) {
			strTemp = strTemp+"0"+Integer.toHexString(min);
		} else {
			strTemp = strTemp+Integer.toHexString(min);
		}
		
		return strTemp;		
	}
	
	/**
	 * Reads the hex digits as a decimal number, so 0x1230 becomes 1230 and then {12, 30}. Digits A
	 * to F make Integer.valueOf throw NumberFormatException.
	 */
	public static int[] toHexIntTime(int hex) {
		int temp = Integer.valueOf(Integer.toHexString(hex));
		int[] time = {0,0};		
		time[0] = temp / 100;
		time[1] = temp % 100;
		
		return time;		
	}

	/**
	 * Splits minutes since midnight, so 750 gives {12, 30}.
	 */
	public static int[] toTimeInt(int time) {
		int[] timeFormated = {0,0};
		timeFormated[0] = time / 60;
		timeFormated[1] = time % 60;
		
		return timeFormated;
	}
	
	public static String toHexStringTime(int hex) {
		int temp = Integer.valueOf(Integer.toHexString(hex));
		int hora = temp / 100;
		int min = temp % 100;
		
		String result = "";
		
		if (hora < 10) {
			result = "0"+Integer.toString(hora)+":";
		} else {
			result = Integer.toString(hora)+":";
		}
		if (min < 10) {
			result = result+"0"+Integer.toString(min);
		} else {
			result = result+Integer.toString(min);
		}		
		
		return result;
	}

	public static String toStringTime(int time) {
		int hora = time / 60;
		int min = time % 60;		
		String result = "";		
		if (hora < 10) {
			result = "0"+Integer.toString(hora)+":";
		} else {
			result = Integer.toString(hora)+":";
		}
		if (min < 10) {
			result = result+"0"+Integer.toString(min);
		} else {
			result = result+Integer.toString(min);
		}
		
		return result;
	}
	
	/**
	 * Inverse of toHexIntTime: (12, 30) builds "1230" and parses it in base 16 to 0x1230.
	 */
	public static int toIntHex(int hora, int min) {
		String temp = Integer.toString((hora * 100) + min); 
		return Integer.parseInt(temp, 16);				
	}

	public static int toIntTime(int hora, int min) {		
		return (hora * 60) + min;
	}
	
	/**
	 * Treats the value as tenths, so 235 gives "23.5".
	 */
	public static String toIntPointString(int value) {
		return Float.toString((float)value/10);
	}
	
	/**
	 * Numbers 1 to 7 follow Calendar.DAY_OF_WEEK order, with 1 as Sunday, and any other value
	 * returns an empty string.
	 */
	public static String toStringDay(int day) {
		String strDay = "";
		switch (day) {
		case 1:
			strDay = "Domingo";
			break;
		case 2:
			strDay = "Segunda-feira";
			break;
		case 3:
			strDay = "Ter\u00e7a-feira";
			break;
		case 4:
			strDay = "Quarta-feira";
			break;
		case 5:
			strDay = "Quinta-feira";
			break;
		case 6:
			strDay = "Sexta-feira";
			break;
		case 7:
			strDay = "S\u00e1bado";
			break;

		default:
			break;
		}
		
		return strDay;
	}
	
}
