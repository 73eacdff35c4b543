package com.melvarel.android.pdx1015np646;
import android.support.v4.app.FragmentActivity;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * Builds the header lists and child maps behind the settings screens from the register values in
 * obsvervedRegs and the fields below. Each prepare method replaces its collections with new ones,
 * so calling it again rebuilds them rather than adding to them.
 */
public class MainActivity extends FragmentActivity implements
		DiscoveryInterface, CommandInterface, Observer {

	/**
	 * Firmware gates optional entries. At 20 and above it adds the sensor group and the time-zone
	 * line. At 22 and above it adds personal lighting, agendas on outputs 3 and 4, the repeat
	 * lines and automatic sync.
	 */
	private static int Firmware;

	private static String remoteAddress;
	private static String localSSID;
	private String ipAddress = "0.0.0.0";
	private String gateway = "0.0.0.0";
	private String netMask = "0.0.0.0";
	private String dhcp = "OFF";

	private static boolean searchMode = true;

	private boolean remoteFound;
	private static int localPollTime = 5;
	private static int remotePollTime = 30;

	// Output names
	private String bt1Name;
	private String bt2Name;
	private String bt3Name;
	private String bt4Name;

	// Personal lighting function names
	private String pFunc1Name, pFunc2Name, pFunc3Name, pFunc4Name;

	Registers obsvervedRegs;

	private List<String> listDataHeader;
	private HashMap<String, List<ListItem>> listDataChild;

	private List<String> listNetworkHeader;
	private HashMap<String, List<ListItem>> listNetworkChild;

	private List<String> listLightHeader;
	private HashMap<String, List<ListLightItem>> listLightChild;
	private int[] lightRegisters;
	private List<String> personalFunction;

	private HashMap<String, List<ListItem>> listNetAccess;
	private HashMap<String, List<ListItem>> listIpAddress;
	private HashMap<String, List<ListItem>> listSearchMode;
	private HashMap<String, List<ListItem>> listHeatPumpPeriod;
	private List<String> listAgenda1Header;
	private HashMap<String, List<ListItem>> listAgenda1Child;

	/**
	 * Requires obsvervedRegs to be set. When Firmware is 22 or more, lightRegisters must also be
	 * set and hold at least 14 entries.
	 */
	public void prepareListLightItens() {

		// Setting up headers
		listLightHeader = new ArrayList<String>();
		listLightChild = new HashMap<String, List<ListLightItem>>();

		// Setting up personal function names
		personalFunction = new ArrayList<String>();

		// create data structure
		int rgbCheck[] = new int[2];
		int[] dimensions = new int[] { 4, 8 }; // 4 rows, 8 columns
		// Boolean elements start as null, so the loop below sets every cell to false before any
		// item reads its flag.
		Boolean[][] checked = (Boolean[][]) Array.newInstance(Boolean.class,
				dimensions);
		for (int y = 0; y < 4; y++) {
			for (int i = 0; i < 8; i++) {
				checked[y][i] = false;
			}
		}

		// Register 27 selects the active light function, and 0 leaves every item unchecked. Each
		// range maps to a row (0 colours, 1 effects, 2 audio, 3 personal) and a column offset from
		// the start of that range. For example, 12 falls in 9..14 and gives row 1, column 3, which
		// is "Efeito 4".
		int rgbFuntion = obsvervedRegs.getValue(27);
		if (rgbFuntion != 0) {
			if (rgbFuntion < 9) { // SOLID COLORS
				rgbCheck[0] = 0;
				rgbCheck[1] = rgbFuntion - 1;
			} else if (rgbFuntion > 8 && rgbFuntion < 15) { // RGB MODES
				rgbCheck[0] = 1;
				rgbCheck[1] = rgbFuntion - 9;
			} else if (rgbFuntion > 14 && rgbFuntion < 19) { // RGB PERSONAL MODES
				rgbCheck[0] = 3;
				rgbCheck[1] = rgbFuntion - 15;
			} else if (rgbFuntion > 18 && rgbFuntion < 28) { // RGB AUDIO
																// MODES
				rgbCheck[0] = 2;
				rgbCheck[1] = rgbFuntion - 19;
			}
			checked[rgbCheck[0]][rgbCheck[1]] = true;
		}

		// Adding groups of menu items
		listLightHeader.add("CORES");
		listLightHeader.add("EFEITOS");
		listLightHeader.add("EFEITOS COM ÁUDIO");

		// Adding child data
		List<ListLightItem> cores = new ArrayList<ListLightItem>();
		cores.add(new ListLightItem("Branco", "", checked[0][0]));
		cores.add(new ListLightItem("Vermelho", "", checked[0][1]));
		cores.add(new ListLightItem("Laranja", "", checked[0][2]));
		cores.add(new ListLightItem("Amarelo", "", checked[0][3]));
		cores.add(new ListLightItem("Azul", "", checked[0][4]));
		cores.add(new ListLightItem("Verde", "", checked[0][5]));
		cores.add(new ListLightItem("Magenta", "", checked[0][6]));
		cores.add(new ListLightItem("Ciano", "", checked[0][7]));

		List<ListLightItem> efeitos = new ArrayList<ListLightItem>();
		efeitos.add(new ListLightItem("Efeito 1",
				"Transição entre azul, ciano e verde", checked[1][0]));
		efeitos.add(new ListLightItem("Efeito 2",
				"Transição entre verde, amarelo e vermelho", checked[1][1]));
		efeitos.add(new ListLightItem("Efeito 3",
				"Transição entre azul, rosa e vermelho", checked[1][2]));
		efeitos.add(new ListLightItem("Efeito 4",
				"Transição entre ciano, verde, amarelo, vermelho, rosa e azul",
				checked[1][3]));
		efeitos.add(new ListLightItem("Efeito 5",
				"Troca de cores entre azul, ciano, verde, laranja, vermelho e rosa",
				checked[1][4]));
		efeitos.add(new ListLightItem("Efeito 6", "Estroboscópico na cor branca",
				checked[1][5]));

		List<ListLightItem> audio = new ArrayList<ListLightItem>();
		audio.add(new ListLightItem("Azul com áudio", "", checked[2][0]));
		audio.add(new ListLightItem("Verde com áudio", "", checked[2][1]));
		audio.add(new ListLightItem("Vermelho com áudio", "", checked[2][2]));
		audio.add(new ListLightItem("Branco com áudio", "", checked[2][3]));
		audio.add(new ListLightItem("Efeito de cores com áudio",
				"Troca de cores azul, ciano, verde, laranja, vermelho e rosa",
				checked[2][4]));
		audio.add(new ListLightItem("Laranja com áudio", "", checked[2][5]));
		audio.add(new ListLightItem("Magenta com áudio", "", checked[2][6]));
		audio.add(new ListLightItem("Ciano com áudio", "", checked[2][7]));

		// Children are keyed by header text, so headers must stay unique. Header order alone fixes
		// the display order.
		listLightChild.put(listLightHeader.get(0), cores); // Header, Child data
		listLightChild.put(listLightHeader.get(1), efeitos);
		listLightChild.put(listLightHeader.get(2), audio);

		if (Firmware >= 22) {

			List<ListLightItem> personal = new ArrayList<ListLightItem>();
			// Personal flags are read in reverse register order: register 13 enables function 1
			// and register 10 enables function 4. Each item keeps its checked column by function
			// number, not by list position.
			if (lightRegisters[13] == 1) {
				personalFunction.add(0, pFunc1Name);
				personal.add(new ListLightItem(pFunc1Name, "", checked[3][0]));
			}
			if (lightRegisters[12] == 1) {
				personalFunction.add(1, pFunc2Name);
				personal.add(new ListLightItem(pFunc2Name, "", checked[3][1]));
			}
			if (lightRegisters[11] == 1) {
				personalFunction.add(2, pFunc3Name);
				personal.add(new ListLightItem(pFunc3Name, "", checked[3][2]));
			}
			if (lightRegisters[10] == 1) {
				personalFunction.add(3, pFunc4Name);
				personal.add(new ListLightItem(pFunc4Name, "", checked[3][3]));
			}

			// The personal group appears only when at least one function is enabled. It becomes
			// index 3 because three fixed headers precede it.
			if (personal.size() > 0) {
				listLightHeader.add("PERSONALIZADAS");
				listLightChild.put(listLightHeader.get(3), personal);
			}
		}
	}

	public void prepareListConfigItens() {

		// preparing list data
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<ListItem>>();

		// Adding group header data
		listDataHeader.add("SAÍDA 1");
		listDataHeader.add("SAÍDA 2");
		listDataHeader.add("SAÍDA 3");
		listDataHeader.add("SAÍDA 4");
		listDataHeader.add("AQUECIMENTO SOLAR");
		listDataHeader.add("BOMBA DE CALOR");
		listDataHeader.add("RELÓGIO");
		// The check at the end that puts sensores under index 7 must use the same threshold.
		// Otherwise get(7) has no header to return.
		if (Firmware >= 20)
			listDataHeader.add("SENSORES");

		// Adding child data
		List<ListItem> saida1 = new ArrayList<ListItem>();
		saida1.add(new ListItem("Nome da saída", bt1Name));
		saida1.add(new ListItem("Agenda de eventos", ""));
		// Output timers sit 11 registers apart: 30, 41, 52 and 63.
		saida1.add(new ListItem("Timer da saída", Util
				.toStringTime(obsvervedRegs.getValue(30))));

		List<ListItem> saida2 = new ArrayList<ListItem>();
		saida2.add(new ListItem("Nome da saída", bt2Name));
		saida2.add(new ListItem("Agenda de eventos", ""));
		saida2.add(new ListItem("Timer da saída", Util
				.toStringTime(obsvervedRegs.getValue(41))));
		saida2.add(new ListItem("Modo de iluminação", "RGB"));
		saida2.add(new ListItem("Preferências de iluminação", ""));
		if (Firmware >= 22)
			saida2.add(new ListItem("Iluminação personalizada", ""));

		List<ListItem> saida3 = new ArrayList<ListItem>();
		saida3.add(new ListItem("Nome da saída", bt3Name));
		if (Firmware >= 22)
			saida3.add(new ListItem("Agenda de eventos", ""));
		saida3.add(new ListItem("Timer da saída", Util
				.toStringTime(obsvervedRegs.getValue(52))));

		List<ListItem> saida4 = new ArrayList<ListItem>();
		saida4.add(new ListItem("Nome da saída", bt4Name));
		if (Firmware >= 22)
			saida4.add(new ListItem("Agenda de eventos", ""));
		saida4.add(new ListItem("Timer da saída", Util
				.toStringTime(obsvervedRegs.getValue(63))));

		List<ListItem> aquecSolar = new ArrayList<ListItem>();
		aquecSolar.add(new ListItem("T1 - T2 On", Integer.toString(obsvervedRegs.getValue(21)) + " °C"));
		aquecSolar.add(new ListItem("T1 - T2 Off", Integer.toString(obsvervedRegs.getValue(22)) + " °C"));
		aquecSolar.add(new ListItem("Anti-congelamento", Integer.toString(obsvervedRegs.getValue(23)) + " °C"));
		aquecSolar.add(new ListItem("Sobre-aquecimento", Integer.toString(obsvervedRegs.getValue(24)) + " °C"));
		aquecSolar.add(new ListItem("Temperatura de conforto máxima", Integer.toString(obsvervedRegs.getValue(26)) + " °C"));

		List<ListItem> bombaCalor = new ArrayList<ListItem>();
		// Uses the same start and end registers, 17 and 18, as prepareListPeriodBC, so both
		// screens show the same period.
		bombaCalor.add(new ListItem("Periodo de controle", "Inicio "
				+ Util.toStringTime(obsvervedRegs.getValue(17)) + " - Fim "
				+ Util.toStringTime(obsvervedRegs.getValue(18))));
		bombaCalor.add(new ListItem("Tempo do modo econômico", Util
				.toStringTime(obsvervedRegs.getValue(19))));

		List<ListItem> relogio = new ArrayList<ListItem>();
		relogio.add(new ListItem("Dia da semana", Util
				.toStringDay(obsvervedRegs.getValue(74))));
		relogio.add(new ListItem("Hora", Util
				.toStringTime(obsvervedRegs.getValue(75))));
		String str;
		List<ListItem> sensores = null;
		if (Firmware >= 20) {
		    if(obsvervedRegs.getValue(79) == 1) str = " - Horário de verão"; else str = "";
			// Register 78 is shown with a leading minus, so 3 gives "UTC -3:00". A value of 1 in
			// register 79 appends the daylight-saving text.
			relogio.add(new ListItem("Horário de verão e Fuso horário",
					String.format("UTC -%d:00%s", obsvervedRegs.getValue(78), str)));
			
			// Offsets are stored as 16-bit two's complement tenths of a degree
			sensores = new ArrayList<ListItem>();
			// Values above 0x8000 are taken as negative. For example, 0xFFF6 (65526) minus 65536
			// is -10, shown as "-1.0 °C", and 25 is shown as "2.5 °C".
			sensores.add(new ListItem("Offset de temperatura do coletor", 
					obsvervedRegs.getValue(96) > 0x8000 ? 
					Float.toString(((int)obsvervedRegs.getValue(96) - 65536)/10.0f) + " °C" :
					Float.toString((int)obsvervedRegs.getValue(96)/10.0f) + " °C"));

			sensores.add(new ListItem("Offset de temperatura da piscina", 
					obsvervedRegs.getValue(96) > 0x8000 ? 
					Float.toString(((int)obsvervedRegs.getValue(96) - 65536)/10.0f) + " °C" :
					Float.toString((int)obsvervedRegs.getValue(96)/10.0f) + " °C"));
		}
		if (Firmware >= 22) {
			// Register 98 equal to 1 shows "Ligada", and any other value shows "Desligada".
			relogio.add(new ListItem("Sincronização automática",
					String.format("%s",
							obsvervedRegs.getValue(98) == 1 ?
									"Ligada" : "Desligada")));
		}

		listDataChild.put(listDataHeader.get(0), saida1); // Header, Child data
		listDataChild.put(listDataHeader.get(1), saida2);
		listDataChild.put(listDataHeader.get(2), saida3);
		listDataChild.put(listDataHeader.get(3), saida4);
		
		listDataChild.put(listDataHeader.get(4), aquecSolar);
		listDataChild.put(listDataHeader.get(5), bombaCalor);
		listDataChild.put(listDataHeader.get(6), relogio);
		if (Firmware >= 20) {
			listDataChild.put(listDataHeader.get(7), sensores);
		}

	}

	public void prepareListNetworkItens() {

		listNetworkHeader = new ArrayList<String>();
		listNetworkChild = new HashMap<String, List<ListItem>>();

		listNetworkHeader.add("LOCALIZAÇÃO DO CONTROLADOR");
		listNetworkHeader.add("CONFIGURAÇÃO DE REDE");
		listNetworkHeader.add("ACESSO LOCAL");
		listNetworkHeader.add("ACESSO REMOTO");

		// Adding child data
		List<ListItem> localize = new ArrayList<ListItem>();
		// Once the controller is found, the entry shows ipAddress. Until then it offers the
		// "Localizar" action instead.
		if (remoteFound)
			localize.add(new ListItem("Controlador localizado", "Endereço IP:"
					+ ipAddress));
		else
			localize.add(new ListItem("Localizar", ""));

		List<ListItem> network = new ArrayList<ListItem>();
		network.add(new ListItem("Autenticação de rede Wi-Fi", localSSID));
		network.add(new ListItem("Conexão", ""));

		List<ListItem> local = new ArrayList<ListItem>();
		// searchMode true shows the "procurar" string, and false shows "conhecido"; the same
		// choice is made in prepareListSearchModeItens.
		local.add(new ListItem("Localização do controlador",
				searchMode ? getString(R.string.procurar) : getString(R.string.conhecido)));
		// Poll times are in seconds, defaulting to 5 locally and 30 remotely.
		local.add(new ListItem("Intervalo de aquisição", Integer.toString(localPollTime) + " s"));

		List<ListItem> remote = new ArrayList<ListItem>();
		remote.add(new ListItem("Endereço", remoteAddress));
		remote.add(new ListItem("Intervalo de aquisição", Integer.toString(remotePollTime) + " s"));

		listNetworkChild.put(listNetworkHeader.get(0), localize); // Header,
																	// Child
																	// data
		listNetworkChild.put(listNetworkHeader.get(1), network);
		listNetworkChild.put(listNetworkHeader.get(2), local);
		listNetworkChild.put(listNetworkHeader.get(3), remote);
	}

	public void prepareListNetAccessItens() {
		// Single-group map under a fixed key. Code that reads it must use the same string.
		listNetAccess = new HashMap<String, List<ListItem>>();

		List<ListItem> listNet = new ArrayList<ListItem>();
		listNet.add(new ListItem("Nome da rede Wi-Fi", localSSID));
		listNet.add(new ListItem("Senha", ""));

		listNetAccess.put("NETACCESS", listNet);
	}

	public void prepareListIpAddressItens() {
		listIpAddress = new HashMap<String, List<ListItem>>();

		List<ListItem> listCon = new ArrayList<ListItem>();
		// Only the exact, case-sensitive "ON" counts as DHCP. Any other value, including the
		// default "OFF", is shown as a static address.
		listCon.add(new ListItem(getString(R.string.dhcp_enable),
				dhcp.contentEquals("ON") ? 
						"Endereço IP atribuido pelo servidor DHCP":
							"Endereço IP estático"));
		listCon.add(new ListItem(getString(R.string.ip_address), ipAddress));
		listCon.add(new ListItem(getString(R.string.netmask_address), netMask));
		listCon.add(new ListItem(getString(R.string.gateway_address), gateway));

		listIpAddress.put("CONEXÃO", listCon);
	}

	public void prepareListSearchModeItens() {
		listSearchMode = new HashMap<String, List<ListItem>>();

		List<ListItem> listSearch = new ArrayList<ListItem>();
		listSearch.add(new ListItem("Método de busca", searchMode ? getString(R.string.procurar)
				: getString(R.string.conhecido)));
		listSearch.add(new ListItem("Endereço IP", ipAddress));
		listSearchMode.put("SEARCH", listSearch);
	}

	public void prepareListPeriodBC() {

		listHeatPumpPeriod = new HashMap<String, List<ListItem>>();

		List<ListItem> period = new ArrayList<ListItem>();
		period.add(new ListItem("Inicio do controle", Util.toStringTime(obsvervedRegs.getValue(17))));
		period.add(new ListItem("Término do controle", Util.toStringTime(obsvervedRegs.getValue(18))));

		listHeatPumpPeriod.put("BCPERIOD", period);
	}

	/**
	 * Events for output 1 read consecutive on/off register pairs: 33/34, 35/36, 37/38 and 39/40.
	 */
	public void prepareListAgenda1Itens() {

		listAgenda1Header = new ArrayList<String>();
		listAgenda1Child = new HashMap<String, List<ListItem>>();

		listAgenda1Header.add("EVENTO 1");
		listAgenda1Header.add("EVENTO 2");
		listAgenda1Header.add("EVENTO 3");
		listAgenda1Header.add("EVENTO 4");

		List<ListItem> evento1 = new ArrayList<ListItem>();
		evento1.add(new ListItem("Liga:", Util.toStringTime(obsvervedRegs.getValue(33))));
		evento1.add(new ListItem("Desliga:", Util.toStringTime(obsvervedRegs.getValue(34))));
		// The repeat line is fixed text listing all seven days, not a value read from a register.
		if (Firmware >= 22)
			evento1.add(new ListItem("Repete:", "Dom, Seg, Ter, Qua, Qui, Sex, Sab"));

		List<ListItem> evento2 = new ArrayList<ListItem>();
		evento2.add(new ListItem("Liga:", Util.toStringTime(obsvervedRegs.getValue(35))));
		evento2.add(new ListItem("Desliga:", Util.toStringTime(obsvervedRegs.getValue(36))));
		if (Firmware >= 22)
			evento2.add(new ListItem("Repete:", "Dom, Seg, Ter, Qua, Qui, Sex, Sab"));

		List<ListItem> evento3 = new ArrayList<ListItem>();
		evento3.add(new ListItem("Liga:", Util.toStringTime(obsvervedRegs.getValue(37))));
		evento3.add(new ListItem("Desliga:", Util.toStringTime(obsvervedRegs.getValue(38))));
		if (Firmware >= 22)
			evento3.add(new ListItem("Repete:", "Dom, Seg, Ter, Qua, Qui, Sex, Sab"));

		List<ListItem> evento4 = new ArrayList<ListItem>();
		evento4.add(new ListItem("Liga:", Util.toStringTime(obsvervedRegs.getValue(39))));
		evento4.add(new ListItem("Desliga:", Util.toStringTime(obsvervedRegs.getValue(40))));
		if (Firmware >= 22)
			evento4.add(new ListItem("Repete:", "Dom, Seg, Ter, Qua, Qui, Sex, Sab"));

		listAgenda1Child.put(listAgenda1Header.get(0), evento1);
		listAgenda1Child.put(listAgenda1Header.get(1), evento2);
		listAgenda1Child.put(listAgenda1Header.get(2), evento3);
		listAgenda1Child.put(listAgenda1Header.get(3), evento4);
	}

}
