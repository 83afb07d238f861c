/*
 * Holds one consumption line of a client as the web service returns it, with every value kept as
 * text except the one boolean flag. Each of the twenty fields has a setter, but only five have
 * getters (article, name, quantity, amount and lot), and WSConsumosAdapter reads the first four of
 * these.
 */
package dallerex.WeService.WSBeans;

/**
 * Linea de consumo de un cliente, tal como llega del servicio web (tabla tmpEstCli).
 */
public class WSEstCli {
	/**
	 * Quantity and amount stay strings here, so adding them up needs a parse first, for example
	 * MdShared.StringToFloat, which counts text that is not a number as 0.
	 */
	private String cArt, cPrs, cNom, cNom1, cNom2, cUnd, cCanti, cImpor, cLot, cCon;
	private String cCom, cLog, cAlm, cFeCad, cFeFab, cNextV, cGenAv, cGruAv, cVida;
	private boolean lCadu;

	/**
	 * Getters return the stored reference as it is, null when the matching setter was never
	 * called.
	 */
	public String getcArt() { return cArt; }
	public String getcNom() { return cNom; }
	public String getcCanti() { return cCanti; }
	public String getcImpor() { return cImpor; }
	public String getcLot() { return cLot; }

	/**
	 * Setters store their argument unchanged, without trimming or checking, so whatever text the
	 * service sent is what a row displays.
	 */
	public void setcArt(String cArt) { this.cArt = cArt; }
	public void setcPrs(String cPrs) { this.cPrs = cPrs; }
	public void setcNom(String cNom) { this.cNom = cNom; }
	public void setcNom1(String cNom1) { this.cNom1 = cNom1; }
	public void setcNom2(String cNom2) { this.cNom2 = cNom2; }
	public void setcUnd(String cUnd) { this.cUnd = cUnd; }
	public void setcCanti(String cCanti) { this.cCanti = cCanti; }
	public void setcImpor(String cImpor) { this.cImpor = cImpor; }
	public void setcLot(String cLot) { this.cLot = cLot; }
	public void setcCon(String cCon) { this.cCon = cCon; }
	public void setcCom(String cCom) { this.cCom = cCom; }
	public void setcLog(String cLog) { this.cLog = cLog; }
	public void setcAlm(String cAlm) { this.cAlm = cAlm; }
	public void setcFeCad(String cFeCad) { this.cFeCad = cFeCad; }
	public void setcFeFab(String cFeFab) { this.cFeFab = cFeFab; }
	public void setcNextV(String cNextV) { this.cNextV = cNextV; }
	public void setcGenAv(String cGenAv) { this.cGenAv = cGenAv; }
	public void setcGruAv(String cGruAv) { this.cGruAv = cGruAv; }
	public void setcVida(String cVida) { this.cVida = cVida; }
	public void setlCadu(boolean lCadu) { this.lCadu = lCadu; }
} // Fin clase
