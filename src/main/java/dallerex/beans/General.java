package dallerex.beans;

/**
 * Fila de la tabla GENERAL: el ejercicio en curso.
 */
public class General {
	private int eje;

	public int getEje() {
		return eje;
	}

	public void setEje(int eje) {
		this.eje = eje;
	}
} // Fin clase
