package dallerex.beans;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Funciones comunes de conversion y redondeo.
 */
public class MdShared {

	/**
	 * Texto a float; un texto que no es numero da 0
	 */
	public static float StringToFloat(String cValor) {
		try {
			return Float.parseFloat(cValor.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Texto a entero; un texto que no es numero da 0
	 */
	public static int StringToInteger(String cValor) {
		try {
			return Integer.parseInt(cValor.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Redondeo a iDec decimales, la mitad hacia arriba
	 */
	public static float Redondea(float dValor, int iDec) {
		return new BigDecimal(Float.toString(dValor)).setScale(iDec, RoundingMode.HALF_UP).floatValue();
	}
} // Fin clase
