package com.melvarel.android.pdx1015np646;
import android.support.v4.app.FragmentActivity;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEnterValues;
import com.melvarel.android.pdx1015np646.Dialogs.DialogModLight;
import com.melvarel.android.pdx1015np646.Dialogs.DialogPeriod;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSenha;
import com.melvarel.android.pdx1015np646.Dialogs.DialogTimerBgDroid;
import com.melvarel.android.pdx1015np646.Dialogs.DialogValueLimit;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * Main screen that builds the schedule and record lists from register values. It also checks and
 * sends parameter writes to the controller.
 */
public class MainActivity extends FragmentActivity implements DiscoveryInterface, CommandInterface, Observer {
	
	/**
	 * Register values read by index. Indices used here are register numbers such as 44 to 51 for
	 * schedule 2.
	 */
	Registers obsvervedRegs;

	/**
	 * Indexed by the same numbers as the parameter keys, e.g. 21, 22 and 26, and read for
	 * cross-checks in confirmValues.
	 */
	private int[] cmdRegisters;
	
	private List<String> listAgenda2Header;
	private HashMap<String, List<ListItem>> listAgenda2Child;
	private List<String> listAgenda3Header;
	private HashMap<String, List<ListItem>> listAgenda3Child;
	private List<String> listAgenda4Header;
	private HashMap<String, List<ListItem>> listAgenda4Child;
	private List<String> listRegistroHeader;
	private HashMap<String, List<ListItem>> listRegistroChild;
	private HashMap<String, List<ListItem>> listHeatPumpPeriod;
	
	/**
	 * Static, so one value is shared by every instance. Schedule 2 shows the "Repete" row only
	 * when it is 22 or higher.
	 */
	private static int Firmware;
	
	private String code=" ";

	private String bt1Name, bt2Name, bt3Name, bt4Name;
		

	
	/*
	 * Prepara a lista da agenda de eventos 2 - a linha "Repete" so entra com firmware 22 ou superior
	 * retorno - nenhum
	 */	
	public void prepareListAgenda2Itens(){
		
		listAgenda2Header = new ArrayList<String>();
		listAgenda2Child = new HashMap<String, List<ListItem>>();
		
		listAgenda2Header.add("EVENTO 1");
		listAgenda2Header.add("EVENTO 2");
		listAgenda2Header.add("EVENTO 3");
		listAgenda2Header.add("EVENTO 4");
		
		List<ListItem> evento1 = new ArrayList<ListItem>();	
		// Each event reads an on/off pair of consecutive registers: 44/45, 46/47, 48/49 and 50/51.
		evento1.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(44))));
		evento1.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(45))));	
		if (Firmware >= 22){
			// The repeat text is fixed and is not read from any register.
			evento1.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	
		};
		
		List<ListItem> evento2 = new ArrayList<ListItem>();	
		evento2.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(46))));
		evento2.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(47))));	
		if (Firmware >= 22){
			evento2.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	
		};
		
		List<ListItem> evento3 = new ArrayList<ListItem>();	
		evento3.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(48))));
		evento3.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(49))));	
		if (Firmware >= 22){
			evento3.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	
		};
		
		List<ListItem> evento4 = new ArrayList<ListItem>();	
		evento4.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(50))));
		evento4.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(51))));	
		if (Firmware >= 22){
			evento4.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	
		};
		
		// Header strings are also the map keys, so each header must be unique and match its child
		// list exactly.
		listAgenda2Child.put(listAgenda2Header.get(0), evento1);
		listAgenda2Child.put(listAgenda2Header.get(1), evento2);
		listAgenda2Child.put(listAgenda2Header.get(2), evento3);
		listAgenda2Child.put(listAgenda2Header.get(3), evento4);			
		
	};
	
	/*
	 * Prepara a lista da agenda de eventos 3
	 * retorno - nenhum
	 */	
	public void prepareListAgenda3Itens(){
		
		listAgenda3Header = new ArrayList<String>();
		listAgenda3Child = new HashMap<String, List<ListItem>>();
		
		listAgenda3Header.add("EVENTO 1");
		listAgenda3Header.add("EVENTO 2");
		listAgenda3Header.add("EVENTO 3");
		listAgenda3Header.add("EVENTO 4");
		
		List<ListItem> evento1 = new ArrayList<ListItem>();	
		// Schedule 3 uses registers 55 to 62 in on/off pairs and always includes the repeat row.
		evento1.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(55))));
		evento1.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(56))));	
		evento1.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		List<ListItem> evento2 = new ArrayList<ListItem>();	
		evento2.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(57))));
		evento2.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(58))));	
		evento2.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		List<ListItem> evento3 = new ArrayList<ListItem>();	
		evento3.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(59))));
		evento3.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(60))));	
		evento3.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		List<ListItem> evento4 = new ArrayList<ListItem>();	
		evento4.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(61))));
		evento4.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(62))));	
		evento4.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		listAgenda3Child.put(listAgenda3Header.get(0), evento1);
		listAgenda3Child.put(listAgenda3Header.get(1), evento2);
		listAgenda3Child.put(listAgenda3Header.get(2), evento3);
		listAgenda3Child.put(listAgenda3Header.get(3), evento4);
		
	}
	
	/*
	 * Prepara a lista da agenda de eventos 4
	 * retorno - nenhum
	 */	
	public void prepareListAgenda4Itens(){
		
		listAgenda4Header = new ArrayList<String>();
		listAgenda4Child = new HashMap<String, List<ListItem>>();
		
		listAgenda4Header.add("EVENTO 1");
		listAgenda4Header.add("EVENTO 2");
		listAgenda4Header.add("EVENTO 3");
		listAgenda4Header.add("EVENTO 4");
		
		List<ListItem> evento1 = new ArrayList<ListItem>();	
		// Schedule 4 uses registers 66 to 73 in on/off pairs and always includes the repeat row.
		evento1.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(66))));
		evento1.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(67))));	
		evento1.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		List<ListItem> evento2 = new ArrayList<ListItem>();	
		evento2.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(68))));
		evento2.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(69))));	
		evento2.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		List<ListItem> evento3 = new ArrayList<ListItem>();	
		evento3.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(70))));
		evento3.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(71))));	
		evento3.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		List<ListItem> evento4 = new ArrayList<ListItem>();	
		evento4.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(72))));
		evento4.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(73))));	
		evento4.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		listAgenda4Child.put(listAgenda4Header.get(0), evento1);
		listAgenda4Child.put(listAgenda4Header.get(1), evento2);
		listAgenda4Child.put(listAgenda4Header.get(2), evento3);
		listAgenda4Child.put(listAgenda4Header.get(3), evento4);
		
	}	
	
	/*
	 * Prepara a lista de registro de temperaturas minimas e maximas
	 * (valores acima de 32768 sao negativos em complemento de dois, em decimos de grau)
	 * retorno - nenhum
	 */
	private void prepareListRegistroItens() {
		listRegistroHeader = new ArrayList<String>();
		listRegistroChild = new HashMap<String, List<ListItem>>();
		
		listRegistroHeader.add("TEMPERATURA DO COLETOR");
		listRegistroHeader.add("TEMPERATURA DA PISCINA");
		listRegistroHeader.add("DIFERENCIAL DE TEMPERATURA");
		
		List<ListItem> coletor = new ArrayList<ListItem>();	
		// Raw register values are unsigned 16-bit. Above 32768 they are read as two's-complement
		// negatives and then divided by 10, e.g. 65336 - 65536 = -200 gives "-20.0 °C" and 255
		// gives "25.5 °C". The same rule repeats for registers 7, 9, 10, 12 and 13.
		coletor.add(new ListItem("Mínimo",(obsvervedRegs.getValue(6) >32768 ? Float.toString((float)(obsvervedRegs.getValue(6)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(6)/10)+" °C" )));
		coletor.add(new ListItem("Máximo",(obsvervedRegs.getValue(7) >32768 ? Float.toString((float)(obsvervedRegs.getValue(7)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(7)/10)+" °C" )));
		
		List<ListItem> piscina = new ArrayList<ListItem>();	
		piscina.add(new ListItem("Mínimo",(obsvervedRegs.getValue(9) >32768 ? Float.toString((float)(obsvervedRegs.getValue(9)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(9)/10)+" °C" )));
		piscina.add(new ListItem("Máximo",(obsvervedRegs.getValue(10) >32768 ? Float.toString((float)(obsvervedRegs.getValue(10)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(10)/10)+" °C" )));
		
		List<ListItem> diferenca = new ArrayList<ListItem>();	
		diferenca.add(new ListItem("Mínimo",(obsvervedRegs.getValue(12) >32768 ? Float.toString((float)(obsvervedRegs.getValue(12)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(12)/10)+" °C" )));
		diferenca.add(new ListItem("Máximo",(obsvervedRegs.getValue(13) >32768 ? Float.toString((float)(obsvervedRegs.getValue(13)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(13)/10)+" °C" )));
		
		listRegistroChild.put(listRegistroHeader.get(0), coletor);
		listRegistroChild.put(listRegistroHeader.get(1), piscina);
		listRegistroChild.put(listRegistroHeader.get(2), diferenca);
				
	}
	
	/*
	 * Envia o novo tempo do parametro ao controlador se estiver dentro do limite;
	 * caso contrario mostra o aviso de limite
	 * argumento - chave de parametro, limite, hora e minuto
	 * retorno - nenhum
	 */
	public void updateManualTime(int key, int value, int newHour, int newMinute){
		String param = "";
		
		// The chosen hour and minute are converted with Util.toIntTime and must not exceed the
		// given limit. Otherwise only the limit dialog is shown and nothing is sent.
		if (Util.toIntTime(newHour, newMinute) <= value){
							
			switch (key){
			case 19: param="hpecodtime";
			break;
			
			case 30: param="out1timer";
			break;
			case 41: param="out2timer ";
			break;
			case 52: param="out3timer";
			break;
			case 63: param="out4timer";
			break;
			}
			// Command line format is "write wiflypool <param> <value>" ending with CR LF.
			sendCommand(String.format("write wiflypool %s %s\r\n", param,Integer.toString(Util.toIntTime(newHour, newMinute))));
		
		}else{
			DialogValueLimit dv = new DialogValueLimit();
			dv.show(getFragmentManager(), "limit_error");
		}
	}
	
	/*
	 * Valida o valor digitado (em decimos) e envia ao controlador;
	 * fora dos limites mostra o aviso de limite
	 * argumento - chave de parametro e valor digitado
	 * retorno - nenhum
	 */
	public void confirmValues(int key, String value){ 
		// The typed text is in whole units and is scaled to tenths, and the cast truncates toward
		// zero: "1.25" gives 12 and "-1.25" gives -12. Non-numeric or empty text makes
		// Float.valueOf throw NumberFormatException before any check runs.
		int newValue = (int) (Float.valueOf(value)*10);
		
		// Each key sends only its own parameter after a range check. A key not listed here sends
		// nothing and shows no dialog.
		switch (key){
		// Turn-on differential must stay strictly above the current turn-off value in
		// cmdRegisters[22] and at most 500 (50.0). This keeps difon greater than difoff.
		case 21: if (newValue > cmdRegisters[22] && newValue<501){
					 sendCommand(String.format("write wiflypool difon %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		// Turn-off differential must be above 10 and strictly below the current turn-on value in
		// cmdRegisters[21], so the two bounds depend on each other.
		case 22: if (newValue >10 && newValue < cmdRegisters[21]){
					 sendCommand(String.format("write wiflypool difoff %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		case 23: if (newValue > -201 && newValue <1000){
					 sendCommand(String.format("write wiflypool antifreeze %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		case 24: if (newValue > 299 && newValue <1501){
					 sendCommand(String.format("write wiflypool overheating %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }	
		break;
		// Preset is limited from 0 up to and including the current maximum in cmdRegisters[26].
		case 25: if (newValue >= 0 && newValue <=cmdRegisters[26]){
					 sendCommand(String.format("write wiflypool preset %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		case 26: if (newValue >= 0 && newValue <1000){
					 sendCommand(String.format("write wiflypool maxpreset %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }	
		break;
		case 96: if (newValue >= -200 && newValue <=200){
					 sendCommand(String.format("write wiflypool offset1 %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		case 97: if (newValue >= -200 && newValue <=200){
					 sendCommand(String.format("write wiflypool offset2 %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		}
		
	}
	
	
	/*
	 * Abre o dialogo de edicao do parametro se a senha estiver correta;
	 * caso contrario pede a senha de acesso
	 * argumento - indice do parametro
	 * retorno - void
	 */
	public void setParams(int ID){
		
		// Editing dialogs open only while the stored code matches the access code. The field
		// starts as a single space, so the first call always asks for the password.
		if("162".equals(code)){	
					
		switch(ID){
		case 17: DialogPeriod dp = DialogPeriod.newInstance(listHeatPumpPeriod);
		         dp.show(getSupportFragmentManager(), "ParamCalor1");
				 break;
		case 19: DialogTimerBgDroid dt = DialogTimerBgDroid.newInstance("Tempo de modo econômico", 19, Util.toTimeInt(obsvervedRegs.getValue(19)), 30);
				 dt.show(getSupportFragmentManager(), "timer_calor");
				 break;	
		// The minimum passed is one above the current turn-off value, matching the lower bound
		// checked in confirmValues for key 21.
		case 21: DialogEnterValues dev = DialogEnterValues.newInstance("Diferencial para ligar a bomba", 21, obsvervedRegs.getValue(21), 500, obsvervedRegs.getValue(22)+1);
				 dev.show(getSupportFragmentManager(), "ParamSolar1");
				 break;
		case 22: DialogEnterValues dev1 = DialogEnterValues.newInstance("Diferencial para desligar a bomba", 22, obsvervedRegs.getValue(22), obsvervedRegs.getValue(21)-1, 10);
				 dev1.show(getSupportFragmentManager(), "ParamSolar2");	
		         break;
		case 23: DialogEnterValues dev2 = DialogEnterValues.newInstance("Anti-Congelamento", 23, obsvervedRegs.getValue(23), 999, -200);
		         dev2.show(getSupportFragmentManager(), "ParamSolar3");	
				 break;
		case 24: DialogEnterValues dev3 = DialogEnterValues.newInstance("Sobre-Aquecimento", 24, obsvervedRegs.getValue(24), 1500, 300);
				 dev3.show(getSupportFragmentManager(), "ParamSolar4");
				 break;
		case 26: DialogEnterValues dev4 = DialogEnterValues.newInstance("Ajuste Máximo", 26, obsvervedRegs.getValue(26), 999, 0);
				 dev4.show(getSupportFragmentManager(), "ParamSolar5");
				 break;		
		case 96: DialogEnterValues dev5 = DialogEnterValues.newInstance("Offset de temperatura do coletor", 96, obsvervedRegs.getValue(96), 200,-200);
				 dev5.show(getSupportFragmentManager(), "ParamSensor1");
				 break;
		case 97: DialogEnterValues dev6 = DialogEnterValues.newInstance("Offset de temperatura da piscina", 97, obsvervedRegs.getValue(97), 200,-200);
				 dev6.show(getSupportFragmentManager(), "ParamSensor2");
				 break;
		case 28: DialogModLight dml = DialogModLight.newInstance(obsvervedRegs.getValue(28));
				 dml.show(getSupportFragmentManager(), "editModeLight");
				 break;
		// Output timers get 720 where the economy timer gets 30. Keys 30, 41, 52 and 63 match the
		// ones handled in updateManualTime.
		case 30: DialogTimerBgDroid dc1 = DialogTimerBgDroid.newInstance(String.format("Timer - %s",bt1Name),30, Util.toTimeInt(obsvervedRegs.getValue(30)),720);
		         dc1.show(getSupportFragmentManager(), "timer1");
		         break;
		case 41: DialogTimerBgDroid dc2 = DialogTimerBgDroid.newInstance(String.format("Timer - %s",bt2Name),41, Util.toTimeInt(obsvervedRegs.getValue(41)),720);
		         dc2.show(getSupportFragmentManager(), "timer2");
		         break;
		case 52: DialogTimerBgDroid dc3 = DialogTimerBgDroid.newInstance(String.format("Timer - %s",bt3Name),52, Util.toTimeInt(obsvervedRegs.getValue(52)),720);
		         dc3.show(getSupportFragmentManager(), "timer3");
		         break;
		case 63: DialogTimerBgDroid dc4 = DialogTimerBgDroid.newInstance(String.format("Timer - %s",bt4Name),63, Util.toTimeInt(obsvervedRegs.getValue(63)),720);
		         dc4.show(getSupportFragmentManager(), "timer4");
		         break;	 
		 
		}
		
		}else{
			// The requested ID goes to the password dialog so the same parameter can be reopened
			// after the password is entered.
			DialogSenha newFragment = DialogSenha.newInstance(ID,"Configuração do controlador","Digite a senha de acesso");
		    newFragment.show(getSupportFragmentManager(), "senha");
		    
		}
		
	}
	
	/*
	 * Evento para tratamento dos valores digitados na janela de senha. Sai da janela de
	 * senha e passa para a jenala de parametros solicitados.
	 */
	public void confirmSenha(int ID, String value){
		
		// The typed value is kept for the life of this activity, so later calls skip the prompt. A
		// wrong value makes setParams ask again.
		code=value;
		
		setParams(ID);
	}	
	

	
	

}
