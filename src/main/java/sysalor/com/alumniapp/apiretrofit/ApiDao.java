/*
 * Hands out ApiInterface proxies from one Retrofit client that is built lazily on the first call,
 * pointed at BASE_URL and parsing JSON replies with Gson.
 */
package sysalor.com.alumniapp.apiretrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static sysalor.com.alumniapp.apputils.AllUrls.BASE_URL;

public class ApiDao {


    private static Retrofit retrofit = null;

    public static ApiInterface getApis() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        // Each call creates a fresh proxy, but all proxies share the one cached client.
        return retrofit.create(ApiInterface.class);
    }
}
