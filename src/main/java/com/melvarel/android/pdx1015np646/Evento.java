/*
 * Holds one scheduled on/off event and picks, from a day's four on/off pairs, the pair running now
 * or starting next. All times are minutes since midnight, as Util.toIntTime builds them, since
 * getNext compares them with hour*60+minute.
 */
package com.melvarel.android.pdx1015np646;

import java.util.Calendar;

class Evento {
	
	private final int agenda;
	private final int evento;
	private int horaLiga;
	private int horaDesl;
	
	public Evento(int agenda, int evento, int horaLiga, int horaDesl) {
		this.agenda = agenda;
		this.evento = evento;
		this.horaLiga = horaLiga;
		this.horaDesl= horaDesl;
	}	
	
	/**
	 * Leaves horaLiga and horaDesl at 0, so the getters then return 0 and "Liga: 0".
	 */
	public Evento(int agenda, int evento) {
		this.agenda = agenda;
		this.evento = evento;
	}
	
	public String getEvento() {		
		return "Evento"+Integer.toString(this.evento);		
	}

	public int getValueHoraLiga() {
		return this.horaLiga;
	}
	
	public String getHoraLiga() {
		return "Liga: "+Integer.toString(this.horaLiga);
	}
	
	public int getValueHoraDesl() {
		return this.horaDesl;
	}
	
	public String getHoraDesl() {
		return "Desliga: "+Integer.toString(this.horaDesl);
	}
	
	/**
	 * Needs at least eight entries in ascending order, and the checks run from the last end time
	 * downward so the first threshold passed decides the result. For example, with
	 * 480,540,720,780,1080,1140,1260,1320, at 10:00 (600) it passes agenda[1] and returns
	 * {720,780}, and at 12:30 (750) it returns the running pair {720,780}.
	 */
	public static int[] getNext(int[] agenda) {
		/*
		 * agenda[7] = hora fim evento 4
		 * agenda[6] = hora inicio evento 4
		 * agenda[5] = hora fim evento 3
		 * agenda[4] = hora inicio evento 3
		 * agenda[3] = hora fim evento 2
		 * agenda[2] = hora inicio evento 2
		 * agenda[1] = hora fim evento 1
		 * agenda[0] = hora inicio evento 1
		 */
		int[] event = {0, 0};
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int time = (hour * 60) + minute;
		
		// Once the last event has ended, wraps round to the first pair.
		if (time >= agenda[7]) {
			event[0] = agenda[0];
			event[1] = agenda[1];
		} else if (time >= agenda[6]) {
			event[0] = agenda[6];
			event[1] = agenda[7];
		} else if (time >= agenda[5]) {
			event[0] = agenda[6];
			event[1] = agenda[7];
		} else if (time >= agenda[4]) {
			event[0] = agenda[4];
			event[1] = agenda[5];
		} else if (time >= agenda[3]) {
			event[0] = agenda[4];
			event[1] = agenda[5];
		} else if (time >= agenda[2]) {
			event[0] = agenda[2];
			event[1] = agenda[3];
		} else if (time >= agenda[1]) {
			event[0] = agenda[2];
			event[1] = agenda[3];
		} else if (time >= agenda[0]) {
			event[0] = agenda[0];
			event[1] = agenda[1];
		} else {
			event[0] = agenda[0];
			event[1] = agenda[1];			
		}		
		
		return event;		
	}	
}
