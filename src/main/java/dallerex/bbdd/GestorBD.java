/*
 * Creates the app's local SQLite database (version 1) with five tables the first time it is
 * opened. GENERAL gets a single row holding the current calendar year, which
 * GestorGeneral.leeGeneral reads back.
 */
package dallerex.bbdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * Base de datos local de la aplicacion. Las columnas siguen el orden en que GestorTmpAP las lee
 * por posicion.
 */
public class GestorBD extends SQLiteOpenHelper {

	public GestorBD(Context context) {
		super(context, "dallerex.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE GENERAL (fiGenEje INTEGER)");
		// Seeded only at creation, so the stored year stays fixed until something updates the row,
		// as FrmListaConsuCliTest does with UPDATE GENERAL.
		db.execSQL("INSERT INTO GENERAL (fiGenEje) VALUES (?)", new Object[] { Calendar.getInstance().get(Calendar.YEAR) });
		// Reads by index depend on this order: fcTmpAPCod is column 4 and fdTmpAPCan column 7, so
		// inserting or reordering columns shifts them.
		db.execSQL("CREATE TABLE TmpAP (fiTmpAP_ind INTEGER, fcTmpAPTiL TEXT, fiTmpAPLin INTEGER, fiTmpAPSul INTEGER, "
				+ "fcTmpAPCod TEXT, fiTmpAPPress INTEGER, fcTmpAPTiC TEXT, fdTmpAPCan REAL, fiTmpAPSub INTEGER, "
				+ "fdTmpAPCanMax REAL, fcTmpAPTipoDto TEXT, fdTmpAPDto REAL)");
		db.execSQL("CREATE TABLE AGPROMOSADEF (FCAGPDFAGRUPACION TEXT, FIAGPDFIND INTEGER, FCAGPDFTIPOLIN TEXT, "
				+ "FIAGPDFLINEA INTEGER, FIAGPDFSUBLIN INTEGER, FCAGPDFCODIGO TEXT, FIAGPDFPRESEN INTEGER, "
				+ "FCAGPDFTIPOCOD TEXT, FDAGPDFCANTIDAD REAL, FIAGPDFSUB INTEGER, FDAGPDFCANMAX REAL)");
		db.execSQL("CREATE TABLE ARTICULOS (fcArtCodigo TEXT, fiArtPrese INTEGER, fiArtMar INTEGER, fiArtFam INTEGER, "
				+ "fiArtGru INTEGER, fiArtSecc INTEGER, fiArtFab INTEGER)");
		db.execSQL("CREATE TABLE VinClases (fcVClaTipo TEXT, fcVClaClase TEXT, fcVClaCodigo TEXT, fiVClaMas INTEGER)");
	}

	/**
	 * Runs only when the version given to super is higher than the stored one; this body alters
	 * nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
} // Fin clase
