package dallerex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/**
 * Query menu for one client. It keeps the client code and DE received from the caller and passes
 * them on to each query screen.
 */
public class FrmConsultasCli extends Activity {
	
	// Variable para mantener el codigo del cliente
	String pcCodCli;
	
	// Digito de entrega de ese cliente
	int piDE;
	
	// Titulo general de la pantalla
	TextView tvTit;
	
	// Historico de consumos
	private Button btnHisCon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_consultas);
		
		tvTit	 = (TextView) findViewById(R.id.tvTit);
		btnHisCon= (Button)   findViewById(R.id.btnHisCon);
		
		// Mantenemos que cliente es
		Bundle bundle = getIntent().getExtras();
		// The starting Intent must carry extras. Without any, getExtras() returns null and these
		// reads throw.
		pcCodCli = bundle.getString("Cliente","");
		piDE     = bundle.getInt("DE",0);
	
		// Titulo de pantalla
		tvTit.setText(tvTit.getText().toString() + " " + pcCodCli + "/" + String.format(Locale.getDefault(), "%03d", piDE));
		
		Eventos();
		
	}
	
	private void Eventos() {
		btnHisCon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The keys cCli, iDE and iLis must match the ones FrmListaConsuCli reads. iLis 1
				// selects the consumption history.
				Intent pagconsucli = new Intent(FrmConsultasCli.this.getApplicationContext(),FrmListaConsuCli.class);
				Bundle bundle = new Bundle();
		        bundle.putString("cCli", pcCodCli);
		        bundle.putInt("iDE",piDE);
		        bundle.putInt("iLis",1);
		        pagconsucli.putExtras(bundle);
				startActivity(pagconsucli);
			} //Fin onclick
		}); // Fin eventos btnHisCon
		
    }  // Fin eventos

	
	
} // Fin clase
