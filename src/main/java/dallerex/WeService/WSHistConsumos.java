/*
 * Sends the HistConsumos SOAP 1.1 request with piEmp, piDel, piEje, piDE, the client and the two
 * dates off the main thread, and hands back the tmpEstCli table through AsyncResponse.
 * doInBackground builds the request and makes the call, leaving a table, null or a message in
 * cError. onPostExecute then runs on the main thread and uses cError to pick the callback.
 * respuestaWS must be set before execute(), since onPostExecute calls it without a check.
 */
package dallerex.WeService;

import android.content.Context;
import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Llamada a la operacion HistConsumos del servicio web: consumos de un cliente entre dos fechas.
 * El resultado, la tabla tmpEstCli o null si no tiene filas, o el mensaje de error llegan a
 * respuestaWS en el hilo principal.
 */
public class WSHistConsumos extends AsyncTask<Void, Void, SoapObject> {

	public interface AsyncResponse {
		void FinalCorrectoConsumos(SoapObject tmpEstCli);
		void FinalErrorConsumos(String cMensaje);
	}

	private static final String NAMESPACE = "urn:dallerex";
	private static final String METODO = "HistConsumos";

	/**
	 * Set by the caller; each run ends in exactly one of the two callbacks.
	 */
	public AsyncResponse respuestaWS = null;

	private String pcURL, pcCli, pcDeFea, pcHaFea;
	private int piEmp, piDel, piEje, piDE;
	private String cError;

	public WSHistConsumos(String pcURL, Context context, int piEmp, int piDel, int piEje, int piDE, String pcCli, String pcDeFea, String pcHaFea) {
		this.pcURL = pcURL;
		this.piEmp = piEmp;
		this.piDel = piDel;
		this.piEje = piEje;
		this.piDE = piDE;
		this.pcCli = pcCli;
		this.pcDeFea = pcDeFea;
		this.pcHaFea = pcHaFea;
	}

	@Override
	protected SoapObject doInBackground(Void... params) {
		// Property names must match the parameter names the service reads from the request body.
		SoapObject request = new SoapObject(NAMESPACE, METODO);
		request.addProperty("piEmp", piEmp);
		request.addProperty("piDel", piDel);
		request.addProperty("piEje", piEje);
		request.addProperty("piDE", piDE);
		request.addProperty("pcCli", pcCli);
		request.addProperty("pcDeFea", pcDeFea);
		request.addProperty("pcHaFea", pcHaFea);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		try {
			new HttpTransportSE(pcURL).call(NAMESPACE + "#" + METODO, envelope);
			// ksoap2's getProperty by name throws when the answer has no tmpEstCli element, and
			// the catch below turns that into an error message.
			Object tabla = ((SoapObject) envelope.bodyIn).getProperty("tmpEstCli");
			// Sin filas devolvemos null
			if (tabla instanceof SoapObject && ((SoapObject) tabla).getPropertyCount() > 0) return (SoapObject) tabla;
			// An empty table, or one that arrived as plain text rather than a SoapObject, reaches
			// FinalCorrectoConsumos as null, not as an error.
			return null;
		} catch (Exception e) {
			// Some exceptions carry no message, such as a bare NullPointerException; toString
			// still yields the class name, so cError is never left null after a failure.
			cError = e.getMessage() != null ? e.getMessage() : e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(SoapObject tmpEstCli) {
		// The choice rests on cError and not on the result, because a null result also means
		// success with no rows.
		if (cError != null) {
			respuestaWS.FinalErrorConsumos(cError);
		} else {
			respuestaWS.FinalCorrectoConsumos(tmpEstCli);
		}
	}
} // Fin clase
