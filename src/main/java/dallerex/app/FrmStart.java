package dallerex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import dallerex.beans.MdShared;

/**
 * Pantalla de inicio: empresa, delegacion, servidor y puerto del servicio web, cliente y DE.
 * Abre el menu de consultas del cliente.
 */
public class FrmStart extends Activity {

	// Empresa y delegacion de la sesion
	public static String cshEmpresa, cshDelegacion;

	private EditText etEmpresa, etDelegacion, etExterna, etPuertoWS, etCliente, etDE;
	private Button btnEntrar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_start);

		etEmpresa    = (EditText) findViewById(R.id.etEmpresa);
		etDelegacion = (EditText) findViewById(R.id.etDelegacion);
		etExterna    = (EditText) findViewById(R.id.etExterna);
		etPuertoWS   = (EditText) findViewById(R.id.etPuertoWS);
		etCliente    = (EditText) findViewById(R.id.etCliente);
		etDE         = (EditText) findViewById(R.id.etDE);
		btnEntrar    = (Button)   findViewById(R.id.btnEntrar);

		// Servidor y puerto guardados
		final SharedPreferences prefe = getSharedPreferences("parametros", Context.MODE_PRIVATE);
		etExterna.setText(prefe.getString("externa", ""));
		etPuertoWS.setText(prefe.getString("puertoWS", ""));

		btnEntrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				prefe.edit()
						.putString("externa", etExterna.getText().toString())
						.putString("puertoWS", etPuertoWS.getText().toString())
						.commit();
				cshEmpresa    = etEmpresa.getText().toString();
				cshDelegacion = etDelegacion.getText().toString();
				Intent consultas = new Intent(FrmStart.this, FrmConsultasCli.class);
				consultas.putExtra("Cliente", etCliente.getText().toString());
				consultas.putExtra("DE", MdShared.StringToInteger(etDE.getText().toString()));
				startActivity(consultas);
			} //Fin onclick
		}); // Fin eventos btnEntrar
	} // Fin OnCreate
} // Fin clase
