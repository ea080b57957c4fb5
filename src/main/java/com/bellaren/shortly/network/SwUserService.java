/*
 * Declares the Retrofit endpoints of the template backend, resolved against whichever base URL
 * APIClient used. Most are POSTs that send a caller-built JSON body with JSON headers and parse
 * the reply with Gson into response models. getAdsData is a GET that sends the package name as the
 * "app" query parameter.
 */
package com.bellaren.shortly.network;

import com.google.gson.JsonObject;
import com.bellaren.shortly.response.SearchResponse;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.model.AppSettings;
import com.bellaren.shortly.model.BannerItem;
import com.bellaren.shortly.model.CategoryResponse;
import com.bellaren.shortly.model.ServerInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SwUserService {

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getTemplates.php")
    Call<SearchResponse> getAllTemplates(@Body JsonObject body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getallcategory.php")
    Call<CategoryResponse> getAllCategory(@Body JsonObject body);

    /**
     * Calls the same getTemplates.php endpoint as getAllTemplates with the same response type;
     * only the body the caller sends tells them apart.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getTemplates.php")
    Call<SearchResponse> getSearchedTemplates(@Body JsonObject body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getAllServers.php")
    Call<List<ServerInfo>> getAllServers(@Body JsonObject body);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getAllBanners.php")
    Call<List<BannerItem>> getAllBanners(@Body JsonObject body);

    /**
     * Has no body and no JSON headers; the package name is its only input.
     */
    @GET("getAllAds.php")
    Call<List<AdConfig>> getAdsData(@Query("app") String packageName);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getSettings.php")
    Call<List<AppSettings>> getSettings(@Body JsonObject body);
}
