/*
 * Maps names to register numbers 0 through 99, plus NET_ACCESS at 250 and a REGS_INDEX value of
 * 199. Blocks repeat with fixed strides (three readings per sensor, eleven registers per output,
 * four event modes per output), so an index can be computed as a base plus an offset.
 */
package com.melvarel.android.pdx1015np646;

public class Register {
	
	public static final int IDENTIDADE = 0;
	public static final int PARAMETER = 1;
	public static final int FIRMWARE = 2;
	public static final int STATUS_1 = 3;
	public static final int STATUS_2 = 4;
	/**
	 * Sensor 1 and sensor 2 each take an instant, minimum and maximum triple, and DIFERENCA
	 * repeats the same triple at 11 to 13.
	 */
	public static final int SENSOR_1_INSTANT = 5;
	public static final int SENSOR_1_MIN = 6;
	public static final int SENSOR_1_MAX = 7;
	public static final int SENSOR_2_INSTANT = 8;
	public static final int SENSOR_2_MIN = 9;
	public static final int SENSOR_2_MAX = 10;
	public static final int DIFERENCA_INSTANT = 11;
	public static final int DIFERENCA_MIN = 12;
	public static final int DIFERENCA_MAX = 13;
	public static final int MODO_BOMBA_CALOR = 14;
	public static final int BOMBA_CALOR_PRESET = 15;
	public static final int BOMBA_CALOR_MAX_PRESET = 16;
	public static final int HORA_LIGA_CALOR = 17;
	public static final int HORA_DESL_CALOR = 18;
	public static final int TEMPO_MODO_ECONOMICO = 19;
	public static final int MODO_BOMBA = 20;
	public static final int DIFERENCA_ON = 21;
	public static final int DIFERENCA_OFF = 22;
	public static final int ANTICONGELAMENTO = 23;
	public static final int SOBREAQUECIMENTO = 24;
	public static final int CONFORTO = 25;
	public static final int SET_POINT_MAX = 26;
	/**
	 * RGB_FUNCTION, LIGHT_MODE and FADE_ON share names with LightRegister constants but hold other
	 * numbers (LightRegister uses 3, 2 and 14), so the class a constant comes from decides which
	 * register is addressed.
	 */
	public static final int RGB_FUNCTION = 27;
	public static final int LIGHT_MODE = 28;
	public static final int FADE_ON = 29;
	/**
	 * Each output OUTn uses eleven consecutive registers starting at 30 + 11*(n-1): manual time,
	 * manual, rest time, then four event on/off pairs. For example, OUT3 starts at 52 and its
	 * EVENTO2_DES is 52 + 6 = 58.
	 */
	public static final int TEMPO_MANUAL_OUT1 = 30;
	public static final int MANUAL_OUT1 = 31;
	public static final int REST_TIME_OUT1 = 32;
	/**
	 * An output's eight event registers alternate on then off for events 1 to 4. Read in order,
	 * such as 33 through 40 for OUT1, they form the array layout Evento.getNext reads.
	 */
	public static final int EVENTO1_LIG_OUT1 = 33;
	public static final int EVENTO1_DES_OUT1 = 34;
	public static final int EVENTO2_LIG_OUT1 = 35;
	public static final int EVENTO2_DES_OUT1 = 36;
	public static final int EVENTO3_LIG_OUT1 = 37;
	public static final int EVENTO3_DES_OUT1 = 38;
	public static final int EVENTO4_LIG_OUT1 = 39;
	public static final int EVENTO4_DES_OUT1 = 40;
	public static final int TEMPO_MANUAL_OUT2 = 41;
	public static final int MANUAL_OUT2 = 42;
	public static final int REST_TIME_OUT2 = 43;
	public static final int EVENTO1_LIG_OUT2 = 44;
	public static final int EVENTO1_DES_OUT2 = 45;
	public static final int EVENTO2_LIG_OUT2 = 46;
	public static final int EVENTO2_DES_OUT2 = 47;
	public static final int EVENTO3_LIG_OUT2 = 48;
	public static final int EVENTO3_DES_OUT2 = 49;
	public static final int EVENTO4_LIG_OUT2 = 50;
	public static final int EVENTO4_DES_OUT2 = 51;
	public static final int TEMPO_MANUAL_OUT3 = 52;
	public static final int MANUAL_OUT3 = 53;
	public static final int REST_TIME_OUT3 = 54;
	public static final int EVENTO1_LIG_OUT3 = 55;
	public static final int EVENTO1_DES_OUT3 = 56;
	public static final int EVENTO2_LIG_OUT3 = 57;
	public static final int EVENTO2_DES_OUT3 = 58;
	public static final int EVENTO3_LIG_OUT3 = 59;
	public static final int EVENTO3_DES_OUT3 = 60;
	public static final int EVENTO4_LIG_OUT3 = 61;
	public static final int EVENTO4_DES_OUT3 = 62;
	public static final int TEMPO_MANUAL_OUT4 = 63;
	public static final int MANUAL_OUT4 = 64;
	public static final int REST_TIME_OUT4 = 65; 
	public static final int EVENTO1_LIG_OUT4 = 66;
	public static final int EVENTO1_DES_OUT4 = 67;
	public static final int EVENTO2_LIG_OUT4 = 68;
	public static final int EVENTO2_DES_OUT4 = 69;
	public static final int EVENTO3_LIG_OUT4 = 70;
	public static final int EVENTO3_DES_OUT4 = 71;
	public static final int EVENTO4_LIG_OUT4 = 72;
	public static final int EVENTO4_DES_OUT4 = 73;
	/**
	 * Clock and time-setting registers run from 74 to 79, with day, hour, minutes and seconds
	 * first.
	 */
	public static final int DIA = 74;
	public static final int HORA = 75;
	public static final int MINUTOS = 76;
	public static final int SEGUNDOS = 77;
	public static final int FUSO_HORARIO = 78;
	public static final int HORARIO_VERAO = 79;
	/**
	 * Event modes are grouped by output, four per output, so event e on output n sits at 80 +
	 * 4*(n-1) + (e-1). For example, MODO_EV3_OUT2 is 80 + 4 + 2 = 86.
	 */
	public static final int MODO_EV1_OUT1 = 80;
	public static final int MODO_EV2_OUT1 = 81;
	public static final int MODO_EV3_OUT1 = 82;
	public static final int MODO_EV4_OUT1 = 83;
	public static final int MODO_EV1_OUT2 = 84;
	public static final int MODO_EV2_OUT2 = 85;
	public static final int MODO_EV3_OUT2 = 86;
	public static final int MODO_EV4_OUT2 = 87;
	public static final int MODO_EV1_OUT3 = 88;
	public static final int MODO_EV2_OUT3 = 89;
	public static final int MODO_EV3_OUT3 = 90;
	public static final int MODO_EV4_OUT3 = 91;
	public static final int MODO_EV1_OUT4 = 92;
	public static final int MODO_EV2_OUT4 = 93;
	public static final int MODO_EV3_OUT4 = 94;
	public static final int MODO_EV4_OUT4 = 95;
	public static final int SENSOR1_OFFSET = 96;
	public static final int SENSOR2_OFFSET = 97;
	public static final int RTC_AUTO_SYNC = 98;
	/**
	 * LIGHT_CHANGES at 99 is the highest register in the contiguous block.
	 */
	public static final int LIGHT_CHANGES = 99;
	
	/**
	 * Lies outside the 0 to 99 block and above REGS_INDEX.
	 */
	public static final int NET_ACCESS = 250;
	
	/**
	 * Has the same value as LightRegister.LIGHT_REGS_INDEX and exceeds every register number here
	 * except NET_ACCESS.
	 */
	public static final int REGS_INDEX = 199;
	

}
