/*
 * Builds the app's cache paths and web-service addresses and keeps them in public static fields
 * that the rest of the app reads directly. Every field starts as null. The fields assigned in init
 * are filled there: it reads a base service address and a set of relative paths from string
 * resources and joins them by plain concatenation. So init must run with a Context before any of
 * those addresses or cache paths is read.
 */
package com.ixbenix.civilaviationmeteorology.common;

import android.content.Context;
import android.content.res.Resources;

import com.ixbenix.civilaviationmeteorology.R;

public class Config {
    public static String SERVICE_URL = null;
    public static String SERVICE_URL_API = null;

    public static String SERVICE_URL_API_AUTH = null;
    public static String SERVICE_URL_API_CHANGE_PASSWORD = null;
    public static String SERVICE_URL_API_GET_ALL_USER = null;
    public static String SERVICE_URL_API_ALL_AIRPORT_WEATHER = null;
    public static String SERVICE_URL_API_GET_AWOS_DETAIL = null;
    public static String SERVICE_URL_API_GET_ALL_AIRPORT = null;
    public static String SERVICE_URL_API_GET_ALL_AWOS = null;
    public static String SERVICE_URL_API_GET_AIRPORT_WEATHER_DETAIL = null;
    public static String SERVICE_URL_API_GET_RUNWAY_NUMBER = null;
    public static String SERVICE_URL_API_GET_WIND_COMPASS = null;
    public static String SERVICE_URL_LASTEST_AWOS = null;
    public static String SERVICE_URL_LASTEST_REPORT = null;
    public static String SERVICE_URL_REPORT_BY_CONDITION = null;
    public static String SERVICE_URL_GET_AIRPORT_ALARM = null;
    public static String SERVICE_URL_GET_FLY_ALARM = null;
    public static String SERVICE_URL_GET_TREND_ALARM = null;
    public static String SERVICE_URL_GET_DATA = null;
    public static String SERVICE_URL_GET_IMAGE_DATA = null;
    public static String SERVICE_URL_GET_SATELLITE_CLOUD = null;
    public static String SERVICE_URL_GET_FAX_CENTER = null;
    public static String SERVICE_URL_GET_FAX_AREA = null;
    public static String SERVICE_URL_GET_FAX_INFO = null;
    public static String SERVICE_URL_GET_FAX_IMAGE_DATA = null;
    public static String SERVICE_URL_GET_RADAR_IMAGE_CCCC = null;
    public static String SERVICE_URL_GET_RADAR_IMAGE_INFO = null;
    public static String SERVICE_URL_GET_RADAR_LOCAL_IMAGE_INFO = null;
    public static String SERVICE_URL_GET_RADAR_IMAGE_DATA = null;
    public static String SERVICE_URL_GET_RADAR_COHERE_IMAGE_DATA = null;
    public static String SERVICE_URL_GET_FORECAST_CENTER = null;
    public static String SERVICE_URL_GET_FORECAST_AREA = null;
    public static String SERVICE_URL_GET_FORECAST_HEIGHT = null;
    public static String SERVICE_URL_GET_FORECAST_IMAGE_INFO = null;
    public static String SERVICE_URL_GET_FORECAST_IMAGE_DATA = null;
    public static String SERVICE_URL_GET_SINGLE_IMAGE_INFO = null;
    public static String SERVICE_URL_GET_SINGLE_IMAGE_DATA = null;
    public static String SERVICE_URL_GET_AIRPORT_ALL = null;
    public static String SERVICE_URL_GET_ALL_AREA = null;
    public static String SERVICE_URL_GET_FLY_FILE_REPORT = null;
    public static String SERVICE_URL_GET_CCCC = null;
    public static String SERVICE_URL_GET_ALARM_INFO = null;
    /**
     * Root cache directory, chosen in init: the external app cache when it can be read, otherwise
     * the internal cache directory.
     */
    public static String PATH_CACHE = null;
    /**
     * PATH_CACHE with the image sub-path resource appended to it.
     */
    public static String PATH_CACHE_IMAGES = null;

    /**
     * Fills the static fields from the given Context's resources. Calling it again recomputes and
     * overwrites every field it assigns, so the values from the last Context passed are the ones
     * that stay.
     */
    public static void init(Context context) {
        Resources res = context.getResources();

        // getExternalCacheDir can return null when external storage is unavailable, and then
        // getPath throws. The catch turns that, or any other failure on this line, into a fall
        // back to the internal cache directory.
        try {
            PATH_CACHE = context.getExternalCacheDir().getPath();
        }catch (Exception e) {
            PATH_CACHE = context.getCacheDir().getPath();
        }
        // No separator is inserted between the two parts, so the resource value must carry any
        // leading slash itself. For example, a cache directory ending in /cache plus a resource of
        // /images gives .../cache/images, while images without the slash would give
        // .../cacheimages.
        PATH_CACHE_IMAGES = PATH_CACHE + res.getString(R.string.app_config_path_cache_images);

        // Must be read before the lines below, since each of them prefixes this base onto a
        // relative path resource. No separator is added there either, so the slash at the join
        // point has to come from one of the resources.
        SERVICE_URL = res.getString(R.string.app_config_path_service_url);
        // Each derived address is the base plus a relative path. With a base ending in / and a
        // path of api/users, the result is the base followed by api/users. Moving to another
        // server only needs the base resource changed, while a single endpoint is changed through
        // its own path resource.
        SERVICE_URL_API_GET_ALL_USER = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_all_user);
        SERVICE_URL_API_GET_ALL_AIRPORT = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_all_airport);
        SERVICE_URL_API_GET_RUNWAY_NUMBER = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_runway_number);
        SERVICE_URL_API_GET_WIND_COMPASS = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_wind_compass);
        SERVICE_URL_API_GET_ALL_AWOS = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_all_awos);
        // Field names and resource keys do not match one for one, here and in the forecast lines
        // below. LASTEST_AWOS reads get_lastest_awos, and GET_FORECAST_CENTER reads
        // get_forecast_image_center. Look up an endpoint by its resource key rather than by the
        // field name.
        SERVICE_URL_LASTEST_AWOS = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_lastest_awos);
        SERVICE_URL_LASTEST_REPORT = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_lastest_report);
        SERVICE_URL_REPORT_BY_CONDITION = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_report_by_condition);
        SERVICE_URL_GET_AIRPORT_ALARM = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_airport_alarm);
        SERVICE_URL_GET_FLY_ALARM = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_fly_alarm);
        SERVICE_URL_GET_TREND_ALARM = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_trend_alarm);
        SERVICE_URL_GET_DATA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_data);
        SERVICE_URL_GET_IMAGE_DATA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_image_data);
        SERVICE_URL_GET_SATELLITE_CLOUD = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_satellite_cloud);
        SERVICE_URL_GET_FAX_CENTER = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_fax_center);
        SERVICE_URL_GET_FAX_AREA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_fax_area);
        SERVICE_URL_GET_FAX_INFO = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_fax_info);
        SERVICE_URL_GET_FAX_IMAGE_DATA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_fax_image_data);
        SERVICE_URL_GET_RADAR_IMAGE_CCCC = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_radar_image_cccc);
        SERVICE_URL_GET_RADAR_IMAGE_INFO = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_radar_image_info);
        SERVICE_URL_GET_RADAR_LOCAL_IMAGE_INFO = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_radar_local_image_info);
        SERVICE_URL_GET_RADAR_IMAGE_DATA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_radar_image_data);
        SERVICE_URL_GET_RADAR_COHERE_IMAGE_DATA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_radar_cohere_image_data);
        SERVICE_URL_GET_FORECAST_CENTER = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_forecast_image_center);
        SERVICE_URL_GET_FORECAST_AREA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_forecast_image_area);
        SERVICE_URL_GET_FORECAST_HEIGHT = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_forecast_image_height);
        SERVICE_URL_GET_FORECAST_IMAGE_INFO = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_forecast_image_info);
        SERVICE_URL_GET_FORECAST_IMAGE_DATA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_forecast_image_data);
        SERVICE_URL_GET_SINGLE_IMAGE_INFO = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_single_image_info);
        SERVICE_URL_GET_SINGLE_IMAGE_DATA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_single_image_data);
        SERVICE_URL_GET_AIRPORT_ALL = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_airport_all);
        SERVICE_URL_GET_ALL_AREA = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_all_area);
        SERVICE_URL_GET_FLY_FILE_REPORT = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_fly_file_report);
        SERVICE_URL_GET_CCCC = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_cccc);
        SERVICE_URL_GET_ALARM_INFO = SERVICE_URL + res.getString(R.string.app_config_path_service_url_api_get_alarm_info);
    }
}
