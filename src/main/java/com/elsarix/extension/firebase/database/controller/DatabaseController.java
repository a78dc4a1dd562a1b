/*
 * Keeps Firebase Realtime Database references and queries alive between calls by handing out
 * string ids and holding the matching controllers in two maps. Every database-level call goes
 * through getDatabase, which picks the default instance or the one at the URL last given to
 * setDatabaseUrl, so calls made before that URL is set use the default instance. getReference and
 * getReferenceFromUrl pass their result to storeReference, while storeQuery accepts queries built
 * elsewhere. Ids are later resolved with getReferenceByIdentifier or getQueryByIdentifier and
 * released with disposeByIdentifier. Failures go to Errors.handleException and come back as false
 * or an empty string.
 */
package com.elsarix.extension.firebase.database.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.elsarix.extension.firebase.database.utils.Logger;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.HashMap;
import java.util.UUID;

public class DatabaseController extends ActivityStateListener
{
    public static final String TAG = "DatabaseController";


    ///////////////////////////////////////////////////////////////////////////
    //
    //  CONSTRUCTOR
    //
    ///////////////////////////////////////////////////////////////////////////

    public DatabaseController( IExtensionContext context )
    {
        super();
        _extContext = context;
        _references = new HashMap<String, DatabaseReferenceController>();
        _queries = new HashMap<String, QueryController>();
        // Null selects the default database instance in getDatabase until setDatabaseUrl is
        // called.
        _databaseUrl = null;
    }


    public String version()
    {
        // A fixed string returned without asking the library; getSdkVersion is the call that
        // queries the SDK.
        return "22.0.1";
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    //  DISPOSE
    //
    ///////////////////////////////////////////////////////////////////////////


    public void dispose()
    {
        // Only the context is cleared, so any reference or query stored after this passes a null
        // context to its new controller.
        _extContext = null;
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    //  METHODS
    //
    ///////////////////////////////////////////////////////////////////////////



    public void setDatabaseUrl( String databaseUrl )
    {
        Logger.d( TAG, "setDatabaseUrl( %s )", databaseUrl );
        _databaseUrl = databaseUrl;
    }


    private FirebaseDatabase getDatabase()
    {
        // "_" is handled exactly like null, so passing "_" to setDatabaseUrl switches later calls
        // back to the default instance.
        if (_databaseUrl == null || _databaseUrl.equals("_"))
        {
            return FirebaseDatabase.getInstance();
        }
        else
        {
            return FirebaseDatabase.getInstance(_databaseUrl);
        }
    }


    public boolean setPersistenceEnabled( boolean enabled )
    {
        Logger.d( TAG, "setPersistenceEnabled( %b )", enabled );
        try
        {
            // The library rejects this setting once the instance has already been used, and that
            // exception lands in the catch below and yields false.
            getDatabase().setPersistenceEnabled(enabled);
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return false;
    }


    public String getSdkVersion()
    {
        Logger.d( TAG, "getSdkVersion()" );
        try
        {
            return FirebaseDatabase.getSdkVersion();
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        // An empty string is the failure result, in the same way as the id-returning methods
        // below.
        return "";
    }


    public String getReference( String path )
    {
        Logger.d( TAG, "getReference( %s )", path );
        try
        {
            DatabaseReference ref;
            // A null or empty path gives the root reference, whose id is the database's root URL
            // followed by "/".
            if (path == null || path.isEmpty())
            {
                ref = getDatabase().getReference();
            }
            else
            {
                ref = getDatabase().getReference(path);
            }
            return storeReference(ref);
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return "";
    }


    public String getReferenceFromUrl( String url )
    {
        Logger.d( TAG, "getReferenceFromUrl( %s )", url );

        // Unlike getReference, a null or empty URL never reaches the database and simply returns
        // the empty failure id.
        if (url != null  &&  !url.isEmpty())
        {
            try
            {
                DatabaseReference ref = getDatabase().getReferenceFromUrl(url);
                return storeReference(ref);
            }
            catch (Exception e)
            {
                Errors.handleException(e);
            }
        }
        return "";
    }


    public void purgeOutstandingWrites() {
        Logger.d( TAG, "purgeOutstandingWrites()" );
        try
        {
            getDatabase().purgeOutstandingWrites();
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
    }

    public void goOnline() {
        Logger.d( TAG, "goOnline()" );
        try
        {
            getDatabase().goOnline();
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
    }

    public void goOffline() {
        Logger.d( TAG, "goOffline()" );
        try
        {
            getDatabase().goOffline();
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
    }


    /**
     * Returns null for an id that was never stored or has already been disposed.
     */
    public DatabaseReferenceController getReferenceByIdentifier( String id )
    {
        Logger.d( TAG, "getReferenceByIdentifier( %s )", id );
        return _references.get(id);
    }


    public QueryController getQueryByIdentifier( String id )
    {
        Logger.d( TAG, "getQueryByIdentifier( %s )", id );
        return _queries.get(id);
    }


    /**
     * Both maps are checked with the same id; reference ids are URL-based and query ids are random
     * UUIDs, so normally only one of them matches.
     */
    public void disposeByIdentifier( String id )
    {
        Logger.d( TAG, "disposeByIdentifier( %s )", id );

        DatabaseReferenceController refController = _references.get(id);
        if (refController != null)
        {
            refController.dispose();
            // Removing the entry means a later request for the same path builds a fresh controller
            // under the same id.
            _references.remove(id);
        }
        QueryController queryController = _queries.get(id);
        if (queryController != null)
        {
            queryController.dispose();
            _queries.remove(id);
        }
    }




    ///////////////////////////////////////////////////////////////////////////
    //
    //  INTERNAL
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Stores a reference in the controller, associated with the id
     * It returns the id or an empty string if the reference is null
     */
    public String storeReference( DatabaseReference ref )
    {
        if (ref == null) return "";
        // The id is the database's root URL followed by the path, so the same path in the same
        // database always gives the same id. A second request for it therefore reuses the existing
        // controller and returns the same id, and disposing that id affects every holder of it.
        String id = ref.getRoot().toString() + generateIdentifierForReference(ref);
        if (!_references.containsKey(id))
        {
            DatabaseReferenceController controller = new DatabaseReferenceController( id, _extContext, ref );
            _references.put(id, controller);
        }
        return id;
    }

    public String storeQuery( Query query )
    {
        if (query == null) return "";
        // Each call draws a new random id, so two identical queries get separate controllers and
        // each one must be disposed on its own.
        String id = UUID.randomUUID().toString();
        QueryController controller = new QueryController( id, _extContext, query );
        _queries.put(id, controller);
        return id;
    }


    /**
     * Builds the path part of a reference id by recursing up to the root. For a reference at
     * "users/42": key "42" gives "42/", its parent "users" gives "users/", and the root, with a
     * null key and no parent, gives "/", which joins to "/users/42/".
     */
    private String generateIdentifierForReference( DatabaseReference ref )
    {
        String key = "/";
        // The root's key is null, so it contributes only the leading "/".
        if (ref.getKey() != null)
        {
            key = ref.getKey()+"/";
        }
        if (ref.getParent() != null)
        {
            key = generateIdentifierForReference(ref.getParent()) + key;
        }

        return key;
    }






    ///////////////////////////////////////////////////////////////////////////
    //
    //  VARIABLES
    //
    ///////////////////////////////////////////////////////////////////////////

    //  Platform context
    private IExtensionContext                           _extContext;

    //  Database
    private final HashMap<String, DatabaseReferenceController>  _references;
    /**
     * Filled by storeQuery and keyed by random UUIDs; entries stay until disposeByIdentifier
     * removes them.
     */
    private final HashMap<String, QueryController>  _queries;
    /**
     * Null or "_" means the default instance; any other value is passed to
     * FirebaseDatabase.getInstance as a URL.
     */
    private String                                  _databaseUrl;


}
