/*
 * Holds the shopping cart as a JSON array of line items, loaded from the "carro" preferences file.
 * Each item has id, cantidad, nombre, nombre_empresa, url and precio. Adding and subtracting find
 * an item by linear search on id and change its quantity in place. Every change lives only in
 * memory until OnDestroy saves the whole array back under the same key.
 */
package app.restaurante.lafe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCar {
        Context CTT;
        SharedPreferences SP;
        public JSONArray array;
        public ShoppingCar(Context CTT) {
            this.CTT=CTT;
            SP=this.CTT.getSharedPreferences("carro",Context.MODE_PRIVATE);
            try {
                String carro=SP.getString("carro",null);
                if(carro==null){
                     array=new JSONArray();
                }else{
                    array=new JSONArray(carro);
                    System.out.println("array_inicio "+array.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * Returns the stored quantity of the first item with this id, or -1 when the cart has
         * none.
         */
        public int GetProducts(int id){
            for (int i=0;i<array.length();i++){
                try {
                    if(id==array.getJSONObject(i).getInt("id")){
                        return array.getJSONObject(i).getInt("cantidad");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }
        public JSONArray getArrayPedidos(){
            return array;
        }
        /**
         * Replaces the cart wholesale with the given array; it is not saved until OnDestroy.
         */
        public void upload_order(JSONArray DATA){
                array=DATA;
        }
        public void VaciarCarro(){
            array=new JSONArray();
        }

        /**
         * Lowers an item's quantity by one and returns what remains, removing the item when it
         * reaches zero. For example, cantidad 3 becomes 2 and returns 2, while cantidad 1 removes
         * the entry and returns 0. An id not in the cart returns 1, and any exception returns -1.
         */
        public int SubProduct(int id){
            int  r=0;
            try {
                for (int i=0;i<array.length();i++){
                    if(id==array.getJSONObject(i).getInt("id")){
                        r=array.getJSONObject(i).getInt("cantidad")-1;
                        if(r>0){
                            array.getJSONObject(i).put("cantidad",r);
                        }else{
                            array.remove(i);
                            r=0;
                        }
                        return r;
                    }
                }
                System.out.println("pedido "+array.toString());
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

        }
        /**
         * Raises an existing item's quantity by one and returns the new quantity. The other
         * arguments are used only for a new id: an entry with cantidad 1 is appended and 1 is
         * returned.
         */
        public int AddProduct(int id,String url,String nombre,String nombre_empresa,String precio){
            try {
                for (int i=0;i<array.length();i++){
                    if(id==array.getJSONObject(i).getInt("id")){
                        int r=array.getJSONObject(i).getInt("cantidad")+1;
                        array.getJSONObject(i).put("cantidad",r);
                        return r;
                    }
                }
                JSONObject OBJ=new JSONObject();
                OBJ.put("id",id);
                OBJ.put("cantidad",1);
                OBJ.put("nombre",nombre);
                OBJ.put("nombre_empresa",nombre_empresa);
                OBJ.put("url",url);
                OBJ.put("precio",precio);
                array.put(OBJ);
                System.out.println("pedido "+array.toString());
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

        }
        public void OnDestroy(){
        SharedPreferences.Editor es=   SP.edit();
        es. putString("carro",array.toString());
        es.apply();
        }
}
