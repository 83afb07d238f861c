package dallerex.bbdd;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dallerex.beans.General;

/**
 * Lectura de la tabla GENERAL.
 */
public class GestorGeneral {
	private SQLiteDatabase bd;

	public GestorGeneral(SQLiteDatabase bd) {
		this.bd = bd;
	}

	/**
	 * Devuelve la fila de GENERAL
	 */
	public General leeGeneral() {
		General oGeneral = new General();
		Cursor c = bd.rawQuery("SELECT fiGenEje FROM GENERAL", null);
		if (c.moveToFirst()) {
			oGeneral.setEje(c.getInt(0));
		}
		c.close();
		return oGeneral;
	}
} // Fin clase
