package dallerex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import dallerex.WeService.WSAdapters.WSConsumosAdapter;
import dallerex.WeService.WSBeans.WSEstCli;
import dallerex.WeService.WSHistConsumos;
import dallerex.bbdd.GestorBD;
import dallerex.bbdd.GestorGeneral;
import dallerex.beans.General;
import dallerex.beans.MdShared;

/**
 * Lists a client's consumptions fetched through the WSHistConsumos web service. Results arrive in
 * FinalCorrectoConsumos or FinalErrorConsumos.
 */
public class FrmListaConsuCli extends Activity implements WSHistConsumos.AsyncResponse{
	
	// Titulo pantalla
	private TextView tvTit;
	
	// Leyendas de pantalla
	private EditText etDeFea,etHaFea,etCanTot,etImpTot;
	
	// Layout de Fechas
    private LinearLayout lyFechas;
	
	// Controles para la lista
	private Button btnSalir,btnActualizar;
	private ListView lvConsulta;
	
	// PArametros de la consulta
	private String pcCodCli;
	private int    piDE;
	private int    piCon;
		
	// Controles en General -------------------------------------------------------------------------------------------------------- 
	private GestorBD     myBDAdapter;
	private SQLiteDatabase db;
			
	// Gestores de tablas
	private GestorGeneral 	    gestorGeneral;

	// Variables Generales
	private General oGeneral;
	private String pcURL;
	
	// Variables para el progressdialog
	private ProgressDialog progressDialog;
	
	// Variables para lista
	private ArrayList<WSEstCli> listaConsumos;
	private float dCanTot,dImpTot;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: leeParametros sets pcURL, and AbrirBD sets db for CargaGestores. Both
		// must run before CargaConsulta reads General and launches the query.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_lista_consultas);
		
		// Mantenemos entrada
		Bundle bundle = getIntent().getExtras();
		pcCodCli  = bundle.getString("cCli","");
		piDE      = bundle.getInt("iDE",0);
		// Only iLis 1 is handled. Any other value, including the default 0, leaves the screen
		// empty and makes Actualizar do nothing.
		piCon     = bundle.getInt("iLis",0);
		
		// Controles pantalla
		tvTit     = (TextView)     findViewById(R.id.tvTit);
		
		lyFechas  = (LinearLayout) findViewById(R.id.lyFechas);
		
		lvConsulta= (ListView)     findViewById(R.id.lvConsulta);
		etDeFea   = (EditText)     findViewById(R.id.etDeFea);
		etHaFea   = (EditText)     findViewById(R.id.etHaFea);
		
		etCanTot  = (EditText)     findViewById(R.id.etTotCan);
		etImpTot  = (EditText)     findViewById(R.id.etImpTot);
		
		btnSalir  = (Button)       findViewById(R.id.btnSalir);
		btnActualizar = (Button)   findViewById(R.id.btnActualiza);
		
		// Cargamos los parametros
		leeParametros();
		
        // Abrimos BD
		AbrirBD();
        
		// Cargamos clases con elemento de BBDD
		CargaGestores();
		
		// Eventos de los componentes
	    Eventos();
        
        // PRECARGA PANTALLA
        CargaConsulta();
		
	}  // Fin OnCreate

	/**
	 * Control de eventos
	 */
    private void Eventos(){
       	
    	// Salida de pantalla
    	btnSalir.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	 finish();
	        }
        });
    	
    	// Actualizar 
    	btnActualizar.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// Reruns the query with whatever dates are typed in the date fields.
	        	switch(piCon){
	        		case 1: //Consumos
	        			ConsultaConsumos();
	        	} // Fin switch
	        }
        });
    	
    } // Fin eventos

	/**
	 * En funcion de llamada cargamos consulta
	 */
    private void CargaConsulta(){
    	// Leo de general
    	oGeneral = gestorGeneral.leeGeneral();
    	switch(piCon){
		case 1: //Consumos
			// Mostramos layout de fechas
			lyFechas.setVisibility(View.VISIBLE);
			// Cargamos fechas iniciales
			etDeFea.setText("01/01/" + String.valueOf(oGeneral.getEje()-1));
			// The default range is the whole year before the General exercise: 01/01/(Eje-1) to
			// 31/12/(Eje-1).
			etHaFea.setText("31/12/" + String.valueOf(oGeneral.getEje()-1));
			ConsultaConsumos();
		} // Fin case llamada
    } // Fin carga consulta
    
    /**
	 * Lanzamos llamada webservice para consultar consumos
	 */
	private void ConsultaConsumos(){
		
		// Lectura en progressdialog
		progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Leyendo informaci\u00f3n....");
        progressDialog.setMessage("Por favor espere.......");
        // Not cancelable, so the dialog stays until one of the two callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
       progressDialog.show();
        // The company and delegation from FrmStart must be numeric text, or parseInt throws before
        // the call is made. The dates are sent as typed, without validation.
        WSHistConsumos wsRD = new WSHistConsumos(pcURL,  // url
        		 							     this,       // context
        		 							     Integer.parseInt(FrmStart.cshEmpresa),    // Empresa
        		 							     Integer.parseInt(FrmStart.cshDelegacion), // Delegacion
        		 							     oGeneral.getEje(), // Ejercicio
        		 							     piDE,  		  //DE del cliente
 							 		             pcCodCli,              // Cliente al que se le piden lo consumos
 							 		             etDeFea.getText().toString(),  // Fecha desde
 							 		             etHaFea.getText().toString()   // Fecha hasta
		 									      );
		// The callback is set before execute so the result is delivered to this activity.
		wsRD.respuestaWS= this; 
        wsRD.execute();
        
	} // Fin llamada consulta consumos
    
	/**
	 * Apertura base de datos
	 */
    public boolean AbrirBD(){
    	// On failure it shows the error and returns false, leaving db unassigned.
    	try{
    	   myBDAdapter = new GestorBD(this);
   		   db= myBDAdapter.getWritableDatabase(); 
 		   return true;
    	} catch(Exception e){
  		   Toast toast = Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG);
   		   toast.show();
   		   return false;
  	    }
   } // Fin apertura base datos
    
    /**
     * Para enviar avisos al operario	
     */
   	public void Aviso(String cTitu,String cMensaje){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A blank or whitespace-only title is replaced by the default title.
		if (cTitu.trim().equals("")){
		     builder.setTitle("Teradroid (Empresa)");
		} else {
			 builder.setTitle(cTitu);
		}
 		
		builder.setMessage(cMensaje);
		// Only the Aceptar button closes the notice.
		builder.setCancelable(false);
		builder.setNeutralButton("Aceptar",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				 dialog.cancel();
				 dialog.dismiss();
			}	 
		  });
			
 		AlertDialog dialog = builder.create();
 		dialog.show();
    }	// Fin text de avisos
   	
   	/**
	 * Cargamos variables de sesion guardados como preferencias
	 */
	public void leeParametros() {
		 SharedPreferences prefe=getSharedPreferences("parametros",Context.MODE_PRIVATE); 
  	     pcURL = "http://" + prefe.getString("externa", "") +  ":" +prefe.getString("puertoWS", "") + prefe.getString("nombreWS", "/wsa/wsa1");
	} // Fin metodo carga parametros
    
	/**
     * Cargamos clases de manejo de bases de datos
     */
    private void CargaGestores(){
    	gestorGeneral     = new GestorGeneral(db);
    }
    
	@Override
	protected void onDestroy() {
		// Cerramos BD
		myBDAdapter.close();
		super.onDestroy();
	}
    
	@Override
	public void FinalCorrectoConsumos(SoapObject tmpEstCli) {
		// Closed first, so the progress dialog goes away whatever the response holds.
		progressDialog.dismiss();
		
		// Si tenemos datos
		if(tmpEstCli!=null){
			// Validamos informacion
			dCanTot=0;
			// Totals restart on every response, so repeated refreshes do not accumulate.
			dImpTot=0;
						
			listaConsumos=new ArrayList<WSEstCli>();
			
			// Cargo datos en array
			for (int i = 0; i < tmpEstCli.getPropertyCount(); i++){
					// Each property is read as one record that carries every tmp* field.
					SoapObject regis=(SoapObject) tmpEstCli.getProperty(i);
					WSEstCli wsEst=new WSEstCli();
					wsEst.setcArt(regis.getProperty("tmpcArt").toString().trim());
					wsEst.setcPrs(regis.getProperty("tmpcPrs").toString().trim());
					wsEst.setcNom(regis.getProperty("tmpcNom").toString().trim());
					wsEst.setcNom1(regis.getProperty("tmpcNom1").toString().trim());
					wsEst.setcNom2(regis.getProperty("tmpcNom2").toString().trim());
					wsEst.setcUnd(regis.getProperty("tmpcUnd").toString().trim());
					wsEst.setcCanti(regis.getProperty("tmpcCanti").toString().trim());
					wsEst.setcImpor(regis.getProperty("tmpcImpor").toString().trim());
					wsEst.setcLot(regis.getProperty("tmpcLot").toString().trim());
					wsEst.setcCon(regis.getProperty("tmpcCon").toString().trim());
					wsEst.setcCom(regis.getProperty("tmpcCom").toString().trim());
					wsEst.setcLog(regis.getProperty("tmpcLog").toString().trim());
					wsEst.setcAlm(regis.getProperty("tmpcAlm").toString().trim());
					wsEst.setcFeCad(regis.getProperty("tmpcFeCad").toString().trim());
					wsEst.setcFeFab(regis.getProperty("tmpcFeFab").toString().trim());
					wsEst.setcNextV(regis.getProperty("tmpcNextV").toString().trim());
					wsEst.setcGenAv(regis.getProperty("tmpcGenAv").toString().trim());
					wsEst.setcGruAv(regis.getProperty("tmpcGruAv").toString().trim());
					wsEst.setcVida(regis.getProperty("tmpcVida").toString().trim());
					wsEst.setlCadu((Boolean.parseBoolean(regis.getProperty("tmplCadu").toString().trim())));
					// Solo cargamos los que no tienen lote
					if (wsEst.getcLot().equals("") || wsEst.getcLot().equals("anyType{}")){	
						listaConsumos.add(wsEst);
						dCanTot = dCanTot + MdShared.StringToFloat(wsEst.getcCanti());
						dImpTot = dImpTot + MdShared.StringToFloat(wsEst.getcImpor());
					} // Fin if lote
				} // Fin for lecturas
			
			// Actualizamos cantidades e importes totales
			etCanTot.setText(String.valueOf(dCanTot));
			// The amount is rounded to 2 decimals and shown with a euro sign; the quantity is
			// shown unrounded.
			etImpTot.setText(String.valueOf(MdShared.Redondea(dImpTot,2)) + "\u20ac");
					
			// Cargar el adapter
			WSConsumosAdapter wsCAdapter = new WSConsumosAdapter(this,listaConsumos);
			lvConsulta.setAdapter(wsCAdapter);
				
		} else {
			// Actualizamos cantidades e importes totales
			etCanTot.setText(String.valueOf(0));
			etImpTot.setText(String.valueOf(MdShared.Redondea(0,2)) + "\u20ac");
			// Borramos cielo y tierra
			listaConsumos=new ArrayList<WSEstCli>();
			WSConsumosAdapter wsCAdapter = new WSConsumosAdapter(this,listaConsumos);
			lvConsulta.setAdapter(wsCAdapter);
			// Avisamos
			Aviso("Aviso","Cliente sin consumos en fecha indicada");
        }
	}

	@Override
	public void FinalErrorConsumos(String cMensaje) {
		// On error the previous list and totals stay on screen; only the dialog closes and the
		// message is shown.
		progressDialog.dismiss();
		// Avisamos del fallo
		Aviso("MAL",cMensaje);
	}

} // Fin clase
