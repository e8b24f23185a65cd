/*
 * Runs the drawer-driven shell. A drawer tap reaches onNavigationItemSelected, which first tries
 * abrirCategoria against MapaCategoria and otherwise swaps in one fixed fragment through
 * fragment(), which replaces the content container and sets the title. The shown fragments call
 * back into this activity for what they share: PETICION queues Volley requests, the product
 * methods delegate to one ShoppingCar, and the profile methods delegate to Perfil and LocalData.
 * onCreate builds all of these before the first page opens, and ShoppingCar.OnDestroy runs in
 * onPause, in onDestroy and after setNewOrder empties the cart.
 */
package app.restaurante.lafe;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.restaurante.lafe.Entities.LocalData;
import app.restaurante.lafe.fragmentos.ContactFragment;
import app.restaurante.lafe.fragmentos.FinderFragment;
import app.restaurante.lafe.fragmentos.HistorialFragment;
import app.restaurante.lafe.fragmentos.HomeFragment;
import app.restaurante.lafe.fragmentos.LoginFragment;
import app.restaurante.lafe.fragmentos.Pedidos2Fragment;
import app.restaurante.lafe.fragmentos.PedidosFragment;
import app.restaurante.lafe.fragmentos.PoliticasFragment;
import app.restaurante.lafe.fragmentos.RecoverPasswordFragment;
import app.restaurante.lafe.fragmentos.RegistradoFragment;
import app.restaurante.lafe.fragmentos.RegistrarFragment;
import app.restaurante.lafe.fragmentos.TiendaFragment;
import app.restaurante.lafe.fragmentos.ViewPagerFragment;
import app.restaurante.lafe.fragmentos.productosUtils.Categoria;
import app.restaurante.lafe.fragmentos.productosUtils.MapaCategoria;
import app.restaurante.lafe.utils.Perfil;
import app.restaurante.lafe.utils.ShoppingCar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.simplex.pidelovillavo.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only activity: a drawer whose items show fragments in the content area. It holds what the
 * fragments share: the Volley queue, the cart, the profile and the cached index answer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Public and never assigned in this class; CarritoTest reads it as the dialog that button_next
     * shows when no account is logged in.
     */
    public AlertDialog alert;
    /** The index answer, kept by ViewPagerFragment so that later pagers need no new request. */
    public String RTA_API_STRING;
    public NavigationView navigationView;
    DrawerLayout drawer;
    RequestQueue queue;
    ShoppingCar SC;
    /**
     * Replaced by a fresh Perfil in Perfil_Clear, so a reference taken earlier from getPerfil
     * still points to the cleared object.
     */
    Perfil perfil;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.abrir_menu, R.string.cerrar_menu);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The queue, cart and profile exist before abrirOfertas, so they are ready when the
        // fragments it shows call PETICION, the cart methods or getPerfil.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        queue = Volley.newRequestQueue(this);
        SC = new ShoppingCar(this);
        perfil = new Perfil(this);
        // Only on a first start: after recreation the FragmentManager restores the shown fragment
        // itself, and opening the offers again would replace it.
        if (savedInstanceState == null) {
            abrirOfertas();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cart's OnDestroy also runs whenever the activity leaves the foreground;
        // elCarritoSobreviveALaActividad expects the items in a new activity after pause, stop and
        // destroy.
        SC.OnDestroy();
    }

    @Override
    protected void onDestroy() {
        SC.OnDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Items listed in MapaCategoria are tried first, so such an id never reaches the fixed
        // branches below; an id matching neither only closes the drawer.
        int id = item.getItemId();
        String titulo = item.getTitle().toString();
        if (!abrirCategoria(id, titulo)) {
            if (id == R.id.nav_profile) {
                fragment(LoginFragment.PerfilFragment(this), titulo);
            } else if (id == R.id.nav_categorias) {
                fragment(new HomeFragment(), titulo);
            } else if (id == R.id.nav_tiendas) {
                fragment(new TiendaFragment(), titulo);
            } else if (id == R.id.nav_buscar) {
                fragment(new FinderFragment(), titulo);
            } else if (id == R.id.nav_pedido) {
                fragment(new PedidosFragment(), titulo);
            } else if (id == R.id.nav_historial) {
                fragment(new HistorialFragment(), titulo);
            } else if (id == R.id.nav_politicas) {
                fragment(new PoliticasFragment(), titulo);
            } else if (id == R.id.nav_contacto) {
                fragment(new ContactFragment(), titulo);
            }
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning true makes the NavigationView show the tapped item as checked.
        return true;
    }

    /**
     * Opens the pager at the MapaCategoria entry of that drawer item; nav_promotion opens the offers
     * page (-1). Returns false when MapaCategoria names no such item.
     */
    boolean abrirCategoria(int idMenu, String titulo) {
        // The first entry whose id_menu equals the item wins, and its key is passed as the page to
        // open; ArranqueTest expects nav_cat4 to open page 4.
        for (Map.Entry<Integer, Categoria> entrada : MapaCategoria.categorias.entrySet()) {
            if (entrada.getValue().getId_menu() == idMenu) {
                // -1 replaces the key for the offers item; ArranqueTest expects page 0 to be
                // current afterwards.
                int item = idMenu == R.id.nav_promotion ? -1 : entrada.getKey();
                fragment(ViewPagerFragment.ViewPagerFragmentBuilder(item), titulo);
                return true;
            }
        }
        return false;
    }

    public void fragment(Fragment fragment, String titulo) {
        // commit() schedules the replacement on the main thread instead of running it at once, so
        // the new fragment's views do not exist yet when this returns; the title changes
        // immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
        setTitle(titulo);
    }

    /**
     * Shows the account or checkout screen of that class name, under the current title.
     */
    public void FragmentPerfil(String nombre) {
        Fragment fragment;
        switch (nombre) {
            case "RegistrarFragment":
                fragment = new RegistrarFragment();
                break;
            case "RecoverPasswordFragment":
                fragment = new RecoverPasswordFragment();
                break;
            case "RegistradoFragment":
                fragment = new RegistradoFragment();
                break;
            case "Pedidos2Fragment":
                fragment = new Pedidos2Fragment();
                break;
            default:
                fragment = new LoginFragment();
        }
        // The title stays whatever the drawer last set, for example the profile item's title while
        // moving between login and registration.
        fragment(fragment, getTitle().toString());
    }

    public void InicioSelect(int idMenu, String nombre) {
        // The item is checked even when abrirCategoria finds no MapaCategoria entry for it and
        // opens nothing.
        CambiarItemSeleccionadoMenu(idMenu);
        abrirCategoria(idMenu, nombre);
    }

    public void CambiarItemSeleccionadoMenu(int idMenu) {
        navigationView.setCheckedItem(idMenu);
    }

    public void Pager(ViewPager pager) {
        this.pager = pager;
    }

    public void PETICION(Request request) {
        queue.add(request);
    }

    public int AgregarProducto(int id, String url, String nombre, String nombre_empresa, String precio) {
        return SC.AddProduct(id, url, nombre, nombre_empresa, precio);
    }

    public void QuitarProducto(int id) {
        SC.SubProduct(id);
    }

    public int ObtenerProductos(int id) {
        return SC.GetProducts(id);
    }

    public JSONArray Obtenerpedido() {
        return SC.getArrayPedidos();
    }

    public void setUploadOrder(JSONArray pedido) {
        SC.upload_order(pedido);
    }

    /**
     * After a placed order: the cart is emptied and saved, and the offers page replaces checkout.
     */
    public void setNewOrder() {
        // Emptied before OnDestroy, so the cart handed to OnDestroy is already empty and a restart
        // does not bring the order back.
        SC.VaciarCarro();
        SC.OnDestroy();
        abrirOfertas();
    }

    /** Checks the offers item and shows its page, as a tap on it would. */
    void abrirOfertas() {
        CambiarItemSeleccionadoMenu(R.id.nav_promotion);
        // Goes through onNavigationItemSelected, so the offers page comes from the same
        // abrirCategoria path as a drawer tap, which sets the title and closes the drawer;
        // navigationView must already be set.
        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_promotion));
    }

    public Perfil getPerfil() {
        return perfil;
    }

    public JSONObject ObtenerPerfil() {
        return perfil.GetPerfil();
    }

    /**
     * Keeps the new profile and saves its token and user id, which RequestHistorial reads.
     */
    public void setNewPerfil(JSONObject nuevo) {
        // The profile is set before any parsing, so a missing token or data.id still leaves it
        // kept in memory; only the LocalData save is skipped and the exception printed.
        perfil.SetPerfil(nuevo);
        try {
            // For an answer such as {"token": "t", "data": {"id": 12}} this saves "t" with id 12;
            // CuentaTest compares data.id with LocalData.getID.
            new LocalData().Savetoken(nuevo.getString("token"), nuevo.getJSONObject("data").getInt("id"), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Perfil_Clear() {
        // limpiar runs first, then a new Perfil is built; CuentaTest expects ObtenerPerfil to be
        // null and fcm_registrado false afterwards.
        perfil.limpiar();
        perfil = new Perfil(this);
    }

    public boolean getVerificarSidieronPermisoUbicacion() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void permiso_location() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    /**
     * "latitude,longitude" of the last known GPS location, or null when there is none.
     */
    public String getUbicacion() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider's cached fix is read and no new fix is requested, so the result
        // stays null until one exists; without the fine-location permission the platform throws
        // SecurityException here.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            return null;
        }
        // Latitude 4.5 and longitude -73.25 give "4.5,-73.25", in Java's default double form
        // rather than a fixed number of decimals.
        return location.getLatitude() + "," + location.getLongitude();
    }
}
