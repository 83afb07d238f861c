/*
 * Drives the consumption history screen end to end against a local HTTP server that answers
 * HistConsumos from consumos.txt. Setup points the saved server parameters at that server's port,
 * sets company and delegation, fixes the year in GENERAL, then opens the client menu and follows
 * its history button into FrmListaConsuCli. After each action that calls the service, espera waits
 * until the progress dialog closes, because the call runs on a background thread.
 */
package dallerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import dallerex.bbdd.GestorBD;
import wsa.WsaServer;

@RunWith(RobolectricTestRunner.class)
public class FrmListaConsuCliTest {
	private HttpServer servidor;
	private FrmListaConsuCli act;

	@Before
	public void abreHistorico() throws Exception {
		// Port 0 lets the system choose a free port; the chosen one is read back below and saved
		// as puertoWS.
		servidor = WsaServer.start(0, "stubs/server/consumos.txt");
		RuntimeEnvironment.getApplication().getSharedPreferences("parametros", 0).edit()
				.putString("externa", "127.0.0.1").putString("puertoWS", String.valueOf(servidor.getAddress().getPort())).commit();
		// Set directly because this setup skips FrmStart, which normally fills these statics.
		FrmStart.cshEmpresa = "1";
		FrmStart.cshDelegacion = "1";
		// Ejercicio fijo: los datos del servicio son de 2024 y 2025
		new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("UPDATE GENERAL SET fiGenEje = 2026");
		Intent menu = new Intent(RuntimeEnvironment.getApplication(), FrmConsultasCli.class).putExtra("Cliente", "C001").putExtra("DE", 5);
		FrmConsultasCli consultas = Robolectric.buildActivity(FrmConsultasCli.class, menu).setup().get();
		consultas.findViewById(R.id.btnHisCon).performClick();
		// Reusing the Intent the menu started gives the history screen the same extras (cCli, iDE,
		// iLis) a user's click would.
		act = Robolectric.buildActivity(FrmListaConsuCli.class, shadowOf(consultas).getNextStartedActivity()).setup().get();
		espera();
	}

	@After
	public void paraServidor() {
		servidor.stop(0);
	}

	@Test
	public void historicoDelEjercicioAnteriorSinLotes() {
		assertEquals("01/01/2025", texto(R.id.etDeFea));
		assertEquals("31/12/2025", texto(R.id.etHaFea));
		ListView lista = act.findViewById(R.id.lvConsulta);
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("A100", ((TextView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.tvArt)).getText().toString());
		assertEquals("Pienso cebo", ((TextView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.tvNom)).getText().toString());
		assertEquals("15.0", texto(R.id.etTotCan));
		assertEquals("185.75\u20ac", texto(R.id.etImpTot));
	}

	@Test
	public void actualizarConOtrasFechasSinConsumosConErrorYSalir() throws Exception {
		// 2024 holds a single line of 4 units for 88 euros.
		actualiza("01/01/2024", "31/12/2024");
		ListView lista = act.findViewById(R.id.lvConsulta);
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("4.0", texto(R.id.etTotCan));
		assertEquals("88.0\u20ac", texto(R.id.etImpTot));

		// Error del servicio: aviso MAL y se mantiene la lista anterior
		actualiza("", "31/12/2024");
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("MAL", shadowOf(aviso).getTitle().toString());
		// The empty start date fails the server's strict dd/MM/yyyy parse, and the fault text
		// reaches the dialog unchanged.
		assertEquals("Fecha no valida: ''", shadowOf(aviso).getMessage().toString());
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("88.0\u20ac", texto(R.id.etImpTot));

		actualiza("01/01/2023", "31/12/2023");
		// With no rows, the quantity total is expected as "0" while the amount keeps the "0.0€"
		// form.
		assertEquals(0, lista.getAdapter().getCount());
		assertEquals("0", texto(R.id.etTotCan));
		assertEquals("0.0\u20ac", texto(R.id.etImpTot));
		assertEquals("Cliente sin consumos en fecha indicada", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		act.findViewById(R.id.btnSalir).performClick();
		assertTrue(act.isFinishing());
	}

	private void actualiza(String cDesde, String cHasta) throws InterruptedException {
		((EditText) act.findViewById(R.id.etDeFea)).setText(cDesde);
		((EditText) act.findViewById(R.id.etHaFea)).setText(cHasta);
		act.findViewById(R.id.btnActualiza).performClick();
		espera();
	}

	// Hasta que la respuesta del servicio cierra el dialogo de progreso
	private static void espera() throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds; after that it returns without failing
		// and leaves the assertions to catch the problem.
		for (int i = 0; i < 200; i++) {
			Dialog d = ShadowDialog.getLatestDialog();
			// Returns at once when the latest dialog is not a progress dialog, when it has closed,
			// or when no dialog was ever shown.
			if (!(d instanceof ProgressDialog) || !d.isShowing()) return;
			Thread.sleep(25);
			// Runs work posted to the main thread, including the AsyncTask's onPostExecute; under
			// Robolectric's paused looper that work does not run on its own.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String texto(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}
}
