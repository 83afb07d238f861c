/*
 * Keeps a scratch table, TmpAP, of promotion condition lines. It empties the table, fills it with
 * the definable conditions of one grouping from AGPROMOSADEF, appends single rows with explicit
 * values, and sums the quantity column, either for every row of one line or only for rows whose
 * article matches a target by code or by an attribute looked up in ARTICULOS or VinClases. All
 * work goes through the database handle given to the constructor. CargaDef numbers its rows from 1
 * without reading the table, while siguienteID returns one more than the highest stored index, for
 * rows appended with ActualizaTmpAP.
 */
package dallerex.bbdd;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.Locale;

import dallerex.beans.MdShared;

public class GestorTmpAP {
	/**
	 * Shared by every method; this class never opens or closes it.
	 */
	private SQLiteDatabase bd;
	/**
	 * Used only as the Toast context when ActualizaTmpAP fails.
	 */
	Activity activity;
	
	public GestorTmpAP(SQLiteDatabase bd, Activity activity) {
		this.bd = bd;
		this.activity = activity;
	}

	public void Acerado() throws SQLException {
        // Borramos TmpAP
        try{ 
        	// Null where-clause and arguments delete every row; any exception is printed and
        	// swallowed, so the method returns normally even when nothing was deleted.
        	bd.delete("TmpAP", null, null);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * Devolvemos el siguiente valor de ID a grabar
	 */
	public int siguienteID() throws SQLException {
		// MAX over an empty table still yields one row holding NULL, which getInt reads as 0, so
		// the first ID is 1; with a highest index of 7 the result is 8.
		int ultimoPed = 0;
        String query = "SELECT MAX(fiTmpAP_ind) FROM TmpAP";
        Cursor c = bd.rawQuery(query,null);
        if (c.moveToFirst()) { 
            ultimoPed = c.getInt(0);
            c.close();
        }     
        return (ultimoPed + 1);
    }
	
	/**
	 * Cargo en TmpAP las condiciones definibles
	 * @param cAgCod Codigo de agrupacion
	 */
	public void CargaDef(String cAgCod) {
		int iNum;
        String cQuery;
        iNum = 0;
        
        // Leo los datos
        cQuery = "SELECT * FROM AGPROMOSADEF WHERE trim(FCAGPDFAGRUPACION) = ? ";
        // Only the stored grouping is trimmed, not cAgCod; the value is bound as a parameter
        // rather than concatenated.
        Cursor rdr1 = bd.rawQuery(cQuery, new String[] { String.valueOf(cAgCod) });
        try{
        	
        	if( rdr1.moveToFirst() ){
        		do {
        			// iNum becomes fiTmpAP_ind, so the rows inserted here get indices 1, 2, 3...
        			// in cursor order.
        			iNum = iNum + 1;
        			// Source columns are read by position: 2 line type (trimmed), 3 line, 4
        			// subline, 5 code, 6 presentation, 7 code type (trimmed), 8 quantity, 9 sub,
        			// 10 maximum quantity; the discount type is fixed to '%' and the discount to
        			// 0. Floats are formatted with the default locale and commas are turned into
        			// dots so the SQL literal parses, e.g. 2,500000 becomes 2.500000.
        			String cQ="INSERT INTO TmpAP(" +
                        		  "fiTmpAP_ind, " +
  			   					  "fcTmpAPTiL, " +
                        		  "fiTmpAPLin, " +
  			   					  "fiTmpAPSul, " +
                        		  "fcTmpAPCod, " +
  			   					  "fiTmpAPPress, " +
  			   				      "fcTmpAPTiC, " +
                        		  "fdTmpAPCan, " +
  			   					  "fiTmpAPSub, " +
  			   					  "fdTmpAPCanMax, " +
  			   					  "fcTmpAPTipoDto, " +
  			   					  "fdTmpAPDto ) " +
  			   					  "VALUES (" + 
                        		  String.format(Locale.getDefault(),"%d",iNum) + "," +
                        		  "'" + rdr1.getString(2).trim() + "'," + 
                        		  rdr1.getInt(3) + "," + 
                        		  rdr1.getInt(4) + 
                        		  ",'" + rdr1.getString(5) + "'," +
                                  rdr1.getInt(6) + 
                                  ",'" + rdr1.getString(7).trim() + "'," + 
                                  String.format(Locale.getDefault(),"%f",rdr1.getFloat(8)).replace(",", ".") + "," + 
                                  rdr1.getInt(9) + "," +
                                  String.format(Locale.getDefault(),"%f",rdr1.getFloat(10)).replace(",", ".") + "," +
                                  "'%'," +
                                  String.format(Locale.getDefault(),"%f",(double) 0).replace(",", ".") + 
                                  ")";
        			bd.execSQL(cQ);
        			if (rdr1.getString(2).trim().equals("O")){
        			}
        			 
        		} while( rdr1.moveToNext() );
        	}
        	// The cursor is closed on both paths; an exception ends the loop silently and leaves
        	// in place the rows already inserted.
        	rdr1.close();
        } catch (Exception e) {
        	rdr1.close();
        } 
	} // Fin carga definibles
    
	/**
	 * Sumo cantidad de cada linea
	 * @param cTiL Tipo de linea
	 * @param iLinea Linea
	 * @return Suma de cantidades
	 */
	public float SumaCanLin(String cTiL, int iLinea) {
		float dRes;
		dRes = 0;
		String cQuery;
        // The line number is written into the SQL as a number; the line type is bound and trimmed
        // on both sides.
        cQuery  = "SELECT * FROM TmpAP WHERE trim(fcTmpAPTiL) = ? AND fiTmpAPLin = " + iLinea;
        Cursor rdr1 = bd.rawQuery(cQuery, new String[] { cTiL.trim() });
        try{
	        // Adds column 7 of every matching row; with no match the result stays 0.
	        if( rdr1.moveToFirst() ){
	            do {   
	                // Sumo columna cantidad
	            	dRes = dRes + rdr1.getFloat(7);
	            } while( rdr1.moveToNext() );
	        }
	        rdr1.close();
        } catch (Exception e) {
        	rdr1.close();
        }
        return dRes;
	} // Fin metodo suma cantitades del mismo tipo
	
	/**
	 * Devuelvo informacion de cantidad obligatoria
	 * @param cTipoCodigo : Tipo de articulo
	 * @param cTipoLinea  : TIpo de linea de la cond
	 * @param iLinea : Linea de la condicion
	 * @param cArtiTmp : Codigo seleccionado
	 * @param iPressTmp: Presentacion selecionada
	 * @param cArtiXX  : Codigo a verificar
	 * @param iPressXX : Presentacion a verificar
	 * @return Suma de cantidades que cumplen
	 */
	public float SumaCanObliLin(String cTipoCodigo, String cTipoLinea,int iLinea, String cArtiTmp, int iPressTmp, String cArtiXX, int iPressXX) {
		float dCan=0;
		
		// Picks the rows of the given line type and line whose code and presentation equal the
		// selected ones; each row is then tested against cArtiXX and iPressXX.
		String cQuery="SELECT * FROM TmpAP WHERE trim(fcTmpAPTiL) = ? AND fiTmpAPLin = " + iLinea + " AND trim(fcTmpAPCod) = ? AND fiTmpAPPress = " + iPressTmp;
        Cursor rdr2 = bd.rawQuery(cQuery, new String[] { cTipoLinea.trim(), cArtiTmp.trim() });
        try {
        	if( rdr2.moveToFirst() ){
	             do {
	            	// Reset for each row, so only rows that pass this row's test add their
	            	// quantity.
	            	boolean lOK=false;
	                // ART compares code and presentation directly; MAR, FAM, GRU, SEC and FAB read
	                // one attribute of the row's article from ARTICULOS and compare it with
	                // cArtiXX converted to an integer. For example, with FAM and cArtiXX "12", a
	                // row counts only if its fiArtFam is 12. Any other type leaves lOK false, so
	                // the row is not summed.
	                switch (cTipoCodigo) {
	                	case "ART":  // Código == Código
	                		if (rdr2.getString(4).trim().equals(cArtiXX.trim()) && rdr2.getInt(5) == iPressXX){
	                			lOK=true;
	                		} // Fin
	                		break;
	                		
	                	case "MAR":  // Código es de la Misma Marca
	                		cQuery ="SELECT fiArtMar FROM ARTICULOS WHERE fcArtCodigo= ? and fiArtPrese =" + rdr2.getInt(5);
	                		// If the article is not in ARTICULOS, moveToFirst fails and the row is
	                		// not counted.
	                		Cursor c = bd.rawQuery(cQuery, new String[] { String.valueOf(rdr2.getString(4)) });
	                        if( c.moveToFirst() ){
	                        	if (c.getInt(0) == MdShared.StringToInteger(cArtiXX))lOK=true;     
	                        }
	                		c.close();
	                		break;
	                		
	                	case "FAM":  // Código es de la misma Familia
	                		cQuery ="SELECT fiArtFam FROM ARTICULOS WHERE fcArtCodigo= ? and fiArtPrese =" + rdr2.getInt(5);
	                		c = bd.rawQuery(cQuery, new String[] { String.valueOf(rdr2.getString(4)) });
	                        if( c.moveToFirst() ){
	                           if (c.getInt(0) == MdShared.StringToInteger(cArtiXX))lOK=true;   
	                        }
	                        c.close();
	                        break;
	                        
	                	case "GRU":   // Código es del Mismo Grupo
	                		cQuery ="SELECT fiArtGru FROM ARTICULOS WHERE fcArtCodigo= ? and fiArtPrese =" + rdr2.getInt(5);
	                		c = bd.rawQuery(cQuery, new String[] { String.valueOf(rdr2.getString(4)) });
	                        if( c.moveToFirst() ){
	                        	if (c.getInt(0) == MdShared.StringToInteger(cArtiXX))lOK=true;      
	                        }
	                		c.close();
	                		break;
	                		
	                	case "SEC":   // Código es de la Misma Sección
	                		cQuery ="SELECT fiArtSecc FROM ARTICULOS WHERE fcArtCodigo= ? and fiArtPrese =" + rdr2.getInt(5);
	                		c = bd.rawQuery(cQuery, new String[] { String.valueOf(rdr2.getString(4)) });
	                        if( c.moveToFirst() ){
	                        	if (c.getInt(0) == MdShared.StringToInteger(cArtiXX))lOK=true;      
	                        }
	                		c.close();
	                		break;
	                		
	                	case "FAB":   // Código es del Mismo Fabricante
	                		cQuery ="SELECT fiArtFab FROM ARTICULOS WHERE fcArtCodigo= ? and fiArtPrese =" + rdr2.getInt(5);
	                		c = bd.rawQuery(cQuery, new String[] { String.valueOf(rdr2.getString(4)) });
	                        if( c.moveToFirst() ){
	                        	if (c.getInt(0) == MdShared.StringToInteger(cArtiXX))lOK=true;      
	                        }
	                		c.close();
	                		break;
	                		
	                	case "CLA":    // Código es de la misma Clase
	                		// Validamos que pertenezca a una clase concreta
	                		String cQ="SELECT * FROM VinClases WHERE fcVClaTipo = 'ART' AND trim(fcVClaClase) = '" + cArtiXX.trim() + "' AND fcVClaCodigo = ? and fiVClaMas =" + rdr2.getInt(5);
	                		c = bd.rawQuery(cQ, new String[] { String.valueOf(rdr2.getString(4)) });
	                        if( c.moveToFirst() ){
	                        	 // Es de esa clase y coincide
	                        	lOK=true;
	                        }
	                		c.close();
	                		break;
	                }  // Fin select tipo VINCULO
	                
	                // Si tenemos que sumar
	                if (lOK) dCan = dCan + rdr2.getFloat(7);
	                
	             } while( rdr2.moveToNext() );  // Fin while lineas
		   }
		   // The outer cursor is closed on both paths; an exception returns whatever was summed up
		   // to that point.
		   rdr2.close();
        } catch (Exception e) {
        	rdr2.close();
        }
        return dCan;
	} // Fin metodo
	
	/**
	 * Actualizamos TmpAP con vector de descuentos
	 */
	public void ActualizaTmpAP(int ind,String cTipoL,int iLin,int iSubLin,String cCodigo,int iPres,String cTipoC,float dCan, String cTdt,float dDto, float Sub){
		// Inserts one row with the index chosen by the caller, for example from siguienteID;
		// fdTmpAPCanMax is not written.
		try{
		    String cQ="INSERT INTO TmpAP(" +
	    		  "fiTmpAP_ind, " +
	    		  "fcTmpAPTiL, " + 
	    		  "fiTmpAPLin, " + 
	    		  "fiTmpAPSul, " + 
	    		  "fcTmpAPCod, " + 
	    		  "fiTmpAPPress, " + 
	    		  "fcTmpAPTiC, " + 
	    		  "fdTmpAPCan, " + 
	    		  "fiTmpAPSub, " + 
	    		  "fcTmpAPTipoDto, " + 
	    		  "fdTmpAPDto ) " + 
	    		  "VALUES (" + 
	              String.format(Locale.getDefault(),"%d",ind) + "," +
	              "?," + 
	              iLin + "," + 
	              iSubLin + "," +
	              "?," +
	              iPres + ",?," +
	              String.format(Locale.getDefault(),"%f",dCan).replace(",", ".") + ","+  
	              Sub + "," +
	              "?," +
	              dDto +
	              ")";
	    	// The four text values are bound as parameters. The numbers are concatenated: dCan
	    	// goes through the same comma-to-dot formatting as in CargaDef, while Sub and dDto use
	    	// Java's float-to-string conversion.
	    	bd.execSQL(cQ, new Object[] { String.valueOf(cTipoL), String.valueOf(cCodigo), String.valueOf(cTipoC), String.valueOf(cTdt) });
		} catch (Exception e) {
    		  // Failures show a short toast with the message instead of reaching the caller.
    		  Toast.makeText(activity, "ActualizaTmpAP - " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	} // Fin metodo actualizamos TmpAP
}
