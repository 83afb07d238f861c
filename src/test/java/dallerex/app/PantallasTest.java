/*
 * Checks the two screens that come before the history list. FrmStart must restore and save the
 * server parameters and pass client and DE to the menu. The menu must put the client in its title
 * and open FrmListaConsuCli with its own extra names.
 */
package dallerex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

	@Test
	public void inicioGuardaParametrosYAbreConsultasDelCliente() {
		// Only externa is preset, to show that onCreate fills the field from saved preferences
		// before any edit.
		RuntimeEnvironment.getApplication().getSharedPreferences("parametros", 0).edit().putString("externa", "servidor").commit();
		FrmStart act = Robolectric.buildActivity(FrmStart.class).setup().get();
		EditText etExterna = act.findViewById(R.id.etExterna);
		assertEquals("servidor", etExterna.getText().toString());
		((EditText) act.findViewById(R.id.etEmpresa)).setText("1");
		((EditText) act.findViewById(R.id.etDelegacion)).setText("2");
		etExterna.setText("127.0.0.1");
		((EditText) act.findViewById(R.id.etPuertoWS)).setText("8080");
		((EditText) act.findViewById(R.id.etCliente)).setText("C001");
		((EditText) act.findViewById(R.id.etDE)).setText("5");
		// One click saves both server fields, sets the session statics and starts the menu, and
		// all three effects are asserted below.
		act.findViewById(R.id.btnEntrar).performClick();

		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(FrmConsultasCli.class.getName(), intent.getComponent().getClassName());
		assertEquals("C001", intent.getStringExtra("Cliente"));
		// DE travels as an int after MdShared.StringToInteger: "5" becomes 5, and text that is not
		// a number would send 0.
		assertEquals(5, intent.getIntExtra("DE", 0));
		assertEquals("127.0.0.1", act.getSharedPreferences("parametros", 0).getString("externa", ""));
		assertEquals("8080", act.getSharedPreferences("parametros", 0).getString("puertoWS", ""));
		assertEquals("1", FrmStart.cshEmpresa);
		assertEquals("2", FrmStart.cshDelegacion);
	}

	@Test
	public void menuMuestraClienteYAbreHistoricoDeConsumos() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrmConsultasCli.class).putExtra("Cliente", "C001").putExtra("DE", 5);
		FrmConsultasCli act = Robolectric.buildActivity(FrmConsultasCli.class, intent).setup().get();
		// DE 5 is expected as 005, padded to three digits in the title.
		assertEquals("Consultas del cliente C001/005", ((TextView) act.findViewById(R.id.tvTit)).getText().toString());

		act.findViewById(R.id.btnHisCon).performClick();
		Intent historico = shadowOf(act).getNextStartedActivity();
		assertEquals(FrmListaConsuCli.class.getName(), historico.getComponent().getClassName());
		// The history screen gets the client and DE under different keys, cCli and iDE, plus iLis
		// set to 1.
		assertEquals("C001", historico.getStringExtra("cCli"));
		assertEquals(5, historico.getIntExtra("iDE", 0));
		assertEquals(1, historico.getIntExtra("iLis", 0));
	}
}
