package com.melvarel.android.pdx1015np646;

/**
 * Register indices for the light controller. Several names also exist in Register with other
 * values (LIGHT_MODE is 2 here and 28 there, RGB_FUNCTION 3 and 27, FADE_ON 14 and 29), so always
 * qualify them with the class name.
 */
public class LightRegister {	
	/*
	 * Big Endian Registers
	 * 
	 * 0 Dado de Identidade
	 * 1 Leds Conectados
	 * 2 Light Mode, Usar bits 0 ao 4
	 * 9 Enable Function5:
	 * 	1 RGB paused       0 RGB running
	 * 	0 FADE Disabled    1 FADE Enabled
	 * 	0 Function5 disable 1 Function5 enable
	 * 10 Enable Function4:
	 *  1 RGB paused       0 RGB running
	 * 	0 FADE Disabled    1 FADE Enabled
	 * 	0 Function4 disable 1 Function4 enable
	 * 11 Enable Function3:
	 * 	1 RGB paused       0 RGB running
	 * 	0 FADE Disabled    1 FADE Enabled
	 * 	0 Function3 disable 1 Function3 enable
	 * 12 Enable Function2:
	 * 	1 RGB paused       0 RGB running
	 * 	0 FADE Disabled    1 FADE Enabled
	 * 	0 Function2 disable 1 Function2 enable
	 * 13 Enable Function1:
	 * 	1 RGB paused       0 RGB running
	 * 	0 FADE Disabled    1 FADE Enabled
	 * 	0 Function1 disable 1 Function1 enable
	 * 14 FADE Mode:
	 * 	1 Enable all Fade    0 Disable all fade
	 *  0 x x Fade function:
	 *  0 1 x Fade function 
	 *  0 0 1 Fade function:
	 *  0 0 0 Fade function:
	 * 15 Quantidade de Cores pra funçao 1
	 * 16 Efeito ripple para funçao 1
	 * 17 Velocidade da mudança de cores para função 1
	 * 18 Conjunto de Cores R para funçao 1
	 * 19 Conjunto de Cores G para funçao 1
	 * 20 Conjunto de Cores B para funçao 1
	 * 21 Conjunto de Cores R para funçao 1
	 * 22 Conjunto de Cores G para funçao 1
	 * 23 Conjunto de Cores B para funçao 1
	 * 24 Conjunto de Cores R para funçao 1
	 * 25 Conjunto de Cores G para funçao 1
	 * 26 Conjunto de Cores B para funçao 1
	 * 27 Conjunto de Cores R para funçao 1
	 * 28 Conjunto de Cores G para funçao 1
	 * 29 Conjunto de Cores B para funçao 1
	 * 30 Conjunto de Cores R para funçao 1
	 * 31 Conjunto de Cores G para funçao 1
	 * 32 Conjunto de Cores B para funçao 1
	 * 33 Conjunto de Cores R para funçao 1
	 * 34 Conjunto de Cores G para funçao 1
	 * 35 Conjunto de Cores B para funçao 1
	 * 36 Quantidade de Cores para funçao 2
	 * 37 Efeito ripple para funçao 2
	 * 38 Velocidade da mudança de cores para função 2
	 * 39 Conjunto de Cores R para funçao 2
	 * 40 Conjunto de Cores G para funçao 2
	 * 41 Conjunto de Cores B para funçao 2
	 * 42 Conjunto de Cores R para funçao 2
	 * 43 Conjunto de Cores G para funçao 2
	 * 44 Conjunto de Cores B para funçao 2
	 * 45 Conjunto de Cores R para funçao 2
	 * 46 Conjunto de Cores G para funçao 2
	 * 47 Conjunto de Cores B para funçao 2
	 * 48 Conjunto de Cores R para funçao 2
	 * 49 Conjunto de Cores G para funçao 2
	 * 50 Conjunto de Cores B para funçao 2
	 * 51 Conjunto de Cores R para funçao 2
	 * 52 Conjunto de Cores G para funçao 2
	 * 53 Conjunto de Cores B para funçao 2
	 * 54 Conjunto de Cores R para funçao 2
	 * 55 Conjunto de Cores G para funçao 2
	 * 56 Conjunto de Cores B para funçao 2
	 * 57 Quantidade de Cores para funçao 3
	 * 58 Efeito ripple para funçao 3
	 * 59 Velocidade da mudança de cores para função 3
	 * 60 Conjunto de Cores R para funçao 3
	 * 61 Conjunto de Cores G para funçao 3
	 * 62 Conjunto de Cores B para funçao 3
	 * 63 Conjunto de Cores R para funçao 3
	 * 64 Conjunto de Cores G para funçao 3
	 * 65 Conjunto de Cores B para funçao 3
	 * 66 Conjunto de Cores R para funçao 3
	 * 67 Conjunto de Cores G para funçao 3
	 * 68 Conjunto de Cores B para funçao 3
	 * 69 Conjunto de Cores R para funçao 3
	 * 70 Conjunto de Cores G para funçao 3
	 * 71 Conjunto de Cores B para funçao 3
	 * 72 Conjunto de Cores R para funçao 3
	 * 73 Conjunto de Cores G para funçao 3
	 * 74 Conjunto de Cores B para funçao 3
	 * 75 Conjunto de Cores R para funçao 3
	 * 76 Conjunto de Cores G para funçao 3
	 * 77 Conjunto de Cores B para funçao 3
	 * 78 Quantidade de Cores para funçao 4
	 * 79 Efeito ripple para funçao 4
	 * 80 Velocidade da mudança de cores para função 4
	 * 81 Conjunto de Cores R para funçao 4
	 * 82 Conjunto de Cores G para funçao 4
	 * 83 Conjunto de Cores B para funçao 4
	 * 84 Conjunto de Cores R para funçao 4
	 * 85 Conjunto de Cores G para funçao 4
	 * 86 Conjunto de Cores B para funçao 4
	 * 87 Conjunto de Cores R para funçao 4
	 * 88 Conjunto de Cores G para funçao 4
	 * 89 Conjunto de Cores B para funçao 4
	 * 90 Conjunto de Cores R para funçao 4
	 * 91 Conjunto de Cores G para funçao 4
	 * 92 Conjunto de Cores B para funçao 4
	 * 93 Conjunto de Cores R para funçao 4
	 * 94 Conjunto de Cores G para funçao 4
	 * 95 Conjunto de Cores B para funçao 4
	 * 96 Conjunto de Cores R para funçao 4
	 * 97 Conjunto de Cores G para funçao 4
	 * 98 Conjunto de Cores B para funçao 4
	 * 99 Quantidade de Cores para funçao 5
	 * 100 Efeito ripple para funçao 5
	 * 101 Velocidade da mudança de cores para função 5
	 * 102 Conjunto de Cores R para funçao 5
	 * 103 Conjunto de Cores G para funçao 5
	 * 104 Conjunto de Cores B para funçao 5
	 * 105 Conjunto de Cores R para funçao 5
	 * 106 Conjunto de Cores G para funçao 5
	 * 107 Conjunto de Cores B para funçao 5
	 * 108 Conjunto de Cores R para funçao 5
	 * 109 Conjunto de Cores G para funçao 5
	 * 110 Conjunto de Cores B para funçao 5
	 * 111 Conjunto de Cores R para funçao 5
	 * 112 Conjunto de Cores G para funçao 5
	 * 113 Conjunto de Cores B para funçao 5
	 * 114 Conjunto de Cores R para funçao 5
	 * 115 Conjunto de Cores G para funçao 5
	 * 116 Conjunto de Cores B para funçao 5
	 * 117 Conjunto de Cores R para funçao 5
	 * 118 Conjunto de Cores G para funçao 5
	 * 119 Conjunto de Cores B para funçao 5
	 */
	//Leds Registers
	public static final int IDENTIDADE = 0;
	public static final int PARAMETER = 1;
	public static final int LIGHT_MODE = 2;
	public static final int RGB_FUNCTION = 3;
	/**
	 * RGB_FUNCTION_EVn is RGB_FUNCTION + n.
	 */
	public static final int RGB_FUNCTION_EV1 = 4;
	public static final int RGB_FUNCTION_EV2 = 5;
	public static final int RGB_FUNCTION_EV3 = 6;
	public static final int RGB_FUNCTION_EV4 = 7;
	public static final int AUDIO_INTENSITY = 8;
	/**
	 * Enable registers run backwards: ENABLE_Fn is 14 - n, so function 1 is 13 and function 5 is
	 * 9.
	 */
	public static final int ENABLE_F5 = 9;
	public static final int ENABLE_F4 = 10;
	public static final int ENABLE_F3 = 11;
	public static final int ENABLE_F2 = 12;
	public static final int ENABLE_F1 = 13;
	public static final int FADE_ON = 14;
	/**
	 * Each function has a block of 21 registers: color count, effect mode, speed, then six RGB
	 * triples. Fn_COLORS_QUANT is 15 + 21*(n-1), and each block starts right after the previous
	 * function's COLOR6_B.
	 */
	public static final int F1_COLORS_QUANT = 15;
	public static final int F1_EFFECT_MODE = 16;
	public static final int F1_EFFECT_VELOC = 17;
	/**
	 * The R of color k sits at the function's COLORS_QUANT + 3*k, with G one after and B two
	 * after. Example: F3_COLOR2_G = 57 + 6 + 1 = 64.
	 */
	public static final int F1_COLOR1_R = 18;
	public static final int F1_COLOR1_G = 19;
	public static final int F1_COLOR1_B = 20;
	public static final int F1_COLOR2_R = 21;
	public static final int F1_COLOR2_G = 22;
	public static final int F1_COLOR2_B = 23;
	public static final int F1_COLOR3_R = 24;
	public static final int F1_COLOR3_G = 25;
	public static final int F1_COLOR3_B = 26;
	public static final int F1_COLOR4_R = 27;
	public static final int F1_COLOR4_G = 28;
	public static final int F1_COLOR4_B = 29;
	public static final int F1_COLOR5_R = 30;
	public static final int F1_COLOR5_G = 31;
	public static final int F1_COLOR5_B = 32;
	public static final int F1_COLOR6_R = 33;
	public static final int F1_COLOR6_G = 34;
	public static final int F1_COLOR6_B = 35;	
	/**
	 * 36 = 15 + 21, one past F1_COLOR6_B.
	 */
	public static final int F2_COLORS_QUANT = 36;
	public static final int F2_EFFECT_MODE = 37;
	public static final int F2_EFFECT_VELOC = 38;
	public static final int F2_COLOR1_R = 39;
	public static final int F2_COLOR1_G = 40;
	public static final int F2_COLOR1_B = 41;
	public static final int F2_COLOR2_R = 42;
	public static final int F2_COLOR2_G = 43;
	public static final int F2_COLOR2_B = 44;
	public static final int F2_COLOR3_R = 45;
	public static final int F2_COLOR3_G = 46;
	public static final int F2_COLOR3_B = 47;
	public static final int F2_COLOR4_R = 48;
	public static final int F2_COLOR4_G = 49;
	public static final int F2_COLOR4_B = 50;
	public static final int F2_COLOR5_R = 51;
	public static final int F2_COLOR5_G = 52;
	public static final int F2_COLOR5_B = 53;
	public static final int F2_COLOR6_R = 54;
	public static final int F2_COLOR6_G = 55;
	public static final int F2_COLOR6_B = 56;		
	/**
	 * 57 = 15 + 2*21.
	 */
	public static final int F3_COLORS_QUANT = 57;
	public static final int F3_EFFECT_MODE = 58;
	public static final int F3_EFFECT_VELOC = 59;
	public static final int F3_COLOR1_R = 60;
	public static final int F3_COLOR1_G = 61;
	public static final int F3_COLOR1_B = 62;
	public static final int F3_COLOR2_R = 63;
	public static final int F3_COLOR2_G = 64;
	public static final int F3_COLOR2_B = 65;
	public static final int F3_COLOR3_R = 66;
	public static final int F3_COLOR3_G = 67;
	public static final int F3_COLOR3_B = 68;
	public static final int F3_COLOR4_R = 69;
	public static final int F3_COLOR4_G = 70;
	public static final int F3_COLOR4_B = 71;
	public static final int F3_COLOR5_R = 72;
	public static final int F3_COLOR5_G = 73;
	public static final int F3_COLOR5_B = 74;
	public static final int F3_COLOR6_R = 75;
	public static final int F3_COLOR6_G = 76;
	public static final int F3_COLOR6_B = 77;			
	/**
	 * 78 = 15 + 3*21.
	 */
	public static final int F4_COLORS_QUANT = 78;
	public static final int F4_EFFECT_MODE = 79;
	public static final int F4_EFFECT_VELOC = 80;
	public static final int F4_COLOR1_R = 81;
	public static final int F4_COLOR1_G = 82;
	public static final int F4_COLOR1_B = 83;
	public static final int F4_COLOR2_R = 84;
	public static final int F4_COLOR2_G = 85;
	public static final int F4_COLOR2_B = 86;
	public static final int F4_COLOR3_R = 87;
	public static final int F4_COLOR3_G = 88;
	public static final int F4_COLOR3_B = 89;
	public static final int F4_COLOR4_R = 90;
	public static final int F4_COLOR4_G = 91;
	public static final int F4_COLOR4_B = 92;
	public static final int F4_COLOR5_R = 93;
	public static final int F4_COLOR5_G = 94;
	public static final int F4_COLOR5_B = 95;
	public static final int F4_COLOR6_R = 96;
	public static final int F4_COLOR6_G = 97;
	public static final int F4_COLOR6_B = 98;
	/**
	 * 99 = 15 + 4*21; F5_COLOR6_B, at 119, is the highest register index in this class.
	 */
	public static final int F5_COLORS_QUANT = 99;
	public static final int F5_EFFECT_MODE = 100;
	public static final int F5_EFFECT_VELOC = 101;
	public static final int F5_COLOR1_R = 102;
	public static final int F5_COLOR1_G = 103;
	public static final int F5_COLOR1_B = 104;
	public static final int F5_COLOR2_R = 105;
	public static final int F5_COLOR2_G = 106;
	public static final int F5_COLOR2_B = 107;
	public static final int F5_COLOR3_R = 108;
	public static final int F5_COLOR3_G = 109;
	public static final int F5_COLOR3_B = 110;
	public static final int F5_COLOR4_R = 111;
	public static final int F5_COLOR4_G = 112;
	public static final int F5_COLOR4_B = 113;
	public static final int F5_COLOR5_R = 114;
	public static final int F5_COLOR5_G = 115;
	public static final int F5_COLOR5_B = 116;
	public static final int F5_COLOR6_R = 117;
	public static final int F5_COLOR6_G = 118;
	public static final int F5_COLOR6_B = 119;
		
	/**
	 * Lies above the highest register index, 119, so it cannot clash with any register constant
	 * here; it equals Register.REGS_INDEX.
	 */
	public static final int LIGHT_REGS_INDEX = 199;
}
