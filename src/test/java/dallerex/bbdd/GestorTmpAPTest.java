/*
 * Exercises GestorTmpAP on a database built by GestorBD: numbering after clearing TmpAP, copying
 * one grouping's conditions from AGPROMOSADEF, summing quantities per line, and writing a row or
 * showing a toast when that fails. Rows are checked by column position, so these tests also pin
 * the TmpAP column order.
 */
package dallerex.bbdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestorTmpAPTest {
	private SQLiteDatabase db;
	private GestorTmpAP gestor;

	@Before
	public void abreBD() {
		db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// An Activity is passed because the failure path shows a toast, which needs a context.
		gestor = new GestorTmpAP(db, Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void cargaDefCopiaLasCondicionesDeLaAgrupacion() {
		db.execSQL("INSERT INTO TmpAP (fiTmpAP_ind) VALUES (7)");
		// siguienteID is expected to be 1 even though a row with index 7 was inserted, so Acerado
		// has to empty TmpAP.
		gestor.Acerado();
		assertEquals(1, gestor.siguienteID());
		// Codes here carry trailing spaces ('O ', 'ART '), and the assertions expect them trimmed
		// in TmpAP; the discount type is expected as '%' although AGPROMOSADEF has no such column.
		db.execSQL("INSERT INTO AGPROMOSADEF VALUES ('AG1', 1, 'O ', 1, 0, 'A100', 1, 'ART ', 2.5, 0, 10)");
		db.execSQL("INSERT INTO AGPROMOSADEF VALUES ('AG1', 2, 'R', 2, 1, '12', 0, 'FAM', 1, 0, 0)");
		db.execSQL("INSERT INTO AGPROMOSADEF VALUES ('AG2', 1, 'O', 1, 0, 'A200', 1, 'ART', 9, 0, 0)");

		gestor.CargaDef("AG1");
		// Only the two AG1 rows are copied, so the next ID moves from 1 to 3 and AG2 stays out.
		assertEquals(3, gestor.siguienteID());
		Cursor c = db.rawQuery("SELECT * FROM TmpAP WHERE fiTmpAP_ind = 1", null);
		assertTrue(c.moveToFirst());
		assertEquals("O", c.getString(1));
		assertEquals("A100", c.getString(4));
		assertEquals("ART", c.getString(6));
		assertEquals(2.5, c.getDouble(7), 0.001);
		assertEquals(10, c.getDouble(9), 0.001);
		assertEquals("%", c.getString(10));
		c.close();
	}

	@Test
	public void sumaCanLinSumaLaCantidadDeLaLinea() {
		fila(1, "O", 1, "A100", 3);
		fila(2, "O", 1, "A200", 4.5f);
		fila(3, "O", 2, "A100", 10);
		fila(4, "R", 1, "A100", 100);
		assertEquals(7.5f, gestor.SumaCanLin("O ", 1), 0.001);
	}

	@Test
	public void sumaCanObliLinPorArticuloAtributoYClase() {
		fila(1, "O", 1, "A100", 3);
		fila(2, "O", 1, "A100", 4);
		fila(3, "O", 1, "A200", 50);
		db.execSQL("INSERT INTO ARTICULOS VALUES ('A100', 1, 1, 12, 3, 4, 5)");
		db.execSQL("INSERT INTO VinClases VALUES ('ART', 'C1', 'A100', 1)");

		// Only A100 rows of O/1 count, 3 + 4 = 7, and A200's 50 never does. ART matches the code
		// itself, FAM the family 12 from ARTICULOS, and CLA the class C1 from VinClases.
		assertEquals(7f, gestor.SumaCanObliLin("ART", "O", 1, "A100", 1, "A100", 1), 0.001);
		assertEquals(0f, gestor.SumaCanObliLin("ART", "O", 1, "A100", 1, "A200", 1), 0.001);
		assertEquals(7f, gestor.SumaCanObliLin("FAM", "O", 1, "A100", 1, "12", 0), 0.001);
		assertEquals(0f, gestor.SumaCanObliLin("FAM", "O", 1, "A100", 1, "13", 0), 0.001);
		assertEquals(7f, gestor.SumaCanObliLin("CLA", "O", 1, "A100", 1, "C1", 0), 0.001);
		assertEquals(0f, gestor.SumaCanObliLin("CLA", "O", 1, "A100", 1, "C2", 0), 0.001);
	}

	@Test
	public void actualizaTmpAPGrabaLaFilaOAvisaDelError() {
		// Per the assertions, 10f ends up in fdTmpAPDto (index 11) and 2f in fiTmpAPSub (index 8),
		// so the last two arguments do not follow column order.
		gestor.ActualizaTmpAP(5, "D", 2, 1, "A100", 1, "ART", 3.5f, "%", 10f, 2f);
		Cursor c = db.rawQuery("SELECT * FROM TmpAP WHERE fiTmpAP_ind = 5", null);
		assertTrue(c.moveToFirst());
		assertEquals("D", c.getString(1));
		assertEquals("A100", c.getString(4));
		assertEquals(3.5, c.getDouble(7), 0.001);
		assertEquals(2, c.getInt(8));
		assertEquals(10, c.getDouble(11), 0.001);
		c.close();

		// Dropping the table makes the insert fail; the method has to catch it and show a toast
		// starting "ActualizaTmpAP - " rather than throw.
		db.execSQL("DROP TABLE TmpAP");
		gestor.ActualizaTmpAP(6, "D", 2, 1, "A100", 1, "ART", 1f, "%", 0f, 0f);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ActualizaTmpAP - "));
	}

	/**
	 * Fills only the columns the sums read, with the presentation fixed at 1.
	 */
	private void fila(int ind, String cTiL, int iLin, String cCod, float dCan) {
		db.execSQL("INSERT INTO TmpAP (fiTmpAP_ind, fcTmpAPTiL, fiTmpAPLin, fcTmpAPCod, fiTmpAPPress, fdTmpAPCan) VALUES (?, ?, ?, ?, 1, ?)",
				new Object[] { ind, cTiL, iLin, cCod, dCan });
	}
}
