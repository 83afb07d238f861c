/*
 * Binds each client consumption line from the web service to one fila_consumo row showing article
 * code, name, quantity and amount exactly as the service sent them, as text with no number
 * formatting.
 */
package dallerex.WeService.WSAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import dallerex.WeService.WSBeans.WSEstCli;
import dallerex.app.R;

/**
 * Una fila por consumo: articulo, nombre, cantidad e importe.
 */
public class WSConsumosAdapter extends ArrayAdapter<WSEstCli> {

	public WSConsumosAdapter(Context context, ArrayList<WSEstCli> lista) {
		super(context, R.layout.fila_consumo, lista);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row handed in by the ListView is reused and only filled again; a new one is
		// inflated only when there is none, with attachToRoot false because the list attaches the
		// row itself.
		View fila = convertView;
		if (fila == null) {
			fila = LayoutInflater.from(getContext()).inflate(R.layout.fila_consumo, parent, false);
		}
		WSEstCli wsEst = getItem(position);
		((TextView) fila.findViewById(R.id.tvArt)).setText(wsEst.getcArt());
		((TextView) fila.findViewById(R.id.tvNom)).setText(wsEst.getcNom());
		((TextView) fila.findViewById(R.id.tvCan)).setText(wsEst.getcCanti());
		((TextView) fila.findViewById(R.id.tvImp)).setText(wsEst.getcImpor());
		return fila;
	}
} // Fin clase
