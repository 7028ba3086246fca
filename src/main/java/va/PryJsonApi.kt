/*
 * Sends HTTP requests to a configured backend and hands each result back on the main thread as a
 * JSONObject. Every request carries one fixed Basic Authorization header. get prefixes the base
 * URL to a path, getWithoutBaseURL takes a full URL, and post encodes its parameters as JSON or as
 * form fields. Each call is queued with OkHttp's enqueue, and its outcome is passed to one of two
 * completions launched on Dispatchers.Main. Only post can opt into a client that also answers
 * digest challenges with the default account's credentials.
 */
package va

import android.util.Base64
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.DispatchingAuthenticator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.linphone.LinphoneApplication
import app.chat.AppConfig
import org.linphone.core.tools.Log

class PryJsonApi {

	companion object {
		/**
		 * Encoded once when the companion loads. NO_WRAP keeps the Base64 text on one line, since
		 * a line break would break the header value.
		 */
		private val authHeader: String = "Basic " + Base64.encodeToString(
			"API_USER:API_PASSWORD".toByteArray(Charsets.UTF_8), Base64.NO_WRAP
		)

		// Builds a client that answers digest challenges with the default account's credentials
		private fun createClient(): OkHttpClient {
			var client = OkHttpClient()

			val core = LinphoneApplication.coreContext.core
			// With no default account, or below with no stored HA1, the plain client is returned
			// and the request carries only the Basic header.
			val defaultAccount = core.defaultAccount ?: return client

			val username = defaultAccount.params.identityAddress?.username
			val defaultAccountDigest = defaultAccount.findAuthInfo()?.ha1 ?: return client

			var client2: OkHttpClient? = null
			val credentials = Credentials(username, defaultAccountDigest)
			// The decorator and the interceptor share this map, so a challenge answered once can
			// be reused by later requests on this client; each post builds its own client, so
			// nothing is shared between posts.
			val challenges = ConcurrentHashMap<String, CachingAuthenticator>()
			val authenticator = DigestAuthenticator(credentials)

			val authConfig = DispatchingAuthenticator.Builder()
				.with("digest", authenticator)
				.build()

			val builder = OkHttpClient.Builder()
			builder.authenticator(CachingAuthenticatorDecorator(authConfig, challenges))
			builder.addInterceptor(AuthenticationCacheInterceptor(challenges))
			client2 = builder.build()

			if (client2 != null) {
				client = client2
			}
			return client
		}

		fun getAuthHeader(): String {
			return authHeader
		}

		fun getBaseUrl(): String {
			return AppConfig.getBaseUrl()
		}

		/**
		 * The path is appended exactly as given, with no separator inserted: a base ending in
		 * "/api" plus "/users" gives ".../api/users".
		 */
		fun get(url: String, isJson: Boolean, successCompletion: (JSONObject) -> Unit, errorCompletion: () -> Unit) {
			val request = Request.Builder()
				.url("${getBaseUrl()}$url")
				.get()
				.addHeader("Authorization", getAuthHeader())
				.build()

			Log.i("[JSON Api] POST request, request is : $request")

			// Callbacks run on OkHttp's background threads, not on the caller's thread.
			OkHttpClient().newCall(request).enqueue(object : Callback {
				override fun onFailure(call: Call, e: IOException) {
					Log.e("[JSON Api] error occurred on POST request. Stack trace:")
					e.printStackTrace()

					GlobalScope.launch(Dispatchers.Main) {
						errorCompletion()
					}
				}

				@Throws(IOException::class)
				override fun onResponse(call: Call, response: Response) {
					// A null body leaves responseBody null; in JSON mode the JSONObject
					// constructor then throws, and control goes to errorCompletion.
					val responseBody: String? = response.body?.string()
					Log.i("[JSON Api] POST request, response is : $responseBody")
					try {
						var json: JSONObject? = null
						if (isJson) {
							json = JSONObject(responseBody)
						}

						if (json == null) {
							json = JSONObject()
						}

						// In text mode the raw body is wrapped, so a body of OK becomes
						// {"response":"OK"} and a null body becomes an empty string.
						if (!isJson) {
							json.put("response", responseBody ?: "")
						}

						// The completion is moved to the main thread instead of running on the
						// OkHttp thread.
						GlobalScope.launch(Dispatchers.Main) {
							successCompletion(json)
						}
					} catch (e: Exception) {
						Log.e("[JSON Api] error occured on parsing JSON result on POST request. ${e.message} Stack trace:")
						e.printStackTrace()

						GlobalScope.launch(Dispatchers.Main) {
							errorCompletion()
						}
					}
				}
			})
		}

		/**
		 * Same flow as get, but url must already be absolute because no base URL is added.
		 */
		fun getWithoutBaseURL(url: String, isJson: Boolean, successCompletion: (JSONObject) -> Unit, errorCompletion: () -> Unit) {
			val request = Request.Builder()
				.url(url)
				.get()
				.addHeader("Authorization", getAuthHeader())
				.build()

			Log.i("[JSON Api] POST request, request is : $request")

			OkHttpClient().newCall(request).enqueue(object : Callback {
				override fun onFailure(call: Call, e: IOException) {
					Log.e("[JSON Api] error occurred on POST request. Stack trace:")
					e.printStackTrace()

					GlobalScope.launch(Dispatchers.Main) {
						errorCompletion()
					}
				}

				@Throws(IOException::class)
				override fun onResponse(call: Call, response: Response) {
					val responseBody: String? = response.body?.string()
					Log.i("[JSON Api] POST request, response is : $responseBody")
					try {
						var json: JSONObject? = null
						if (isJson) {
							json = JSONObject(responseBody)
						}

						if (json == null) {
							json = JSONObject()
						}

						if (!isJson) {
							json.put("response", responseBody ?: "")
						}

						GlobalScope.launch(Dispatchers.Main) {
							successCompletion(json)
						}
					} catch (e: Exception) {
						Log.e("[JSON Api] error occured on parsing JSON result on POST request. ${e.message} Stack trace:")
						e.printStackTrace()

						GlobalScope.launch(Dispatchers.Main) {
							errorCompletion()
						}
					}
				}
			})
		}

		fun post(url: String, parameters: Map<String, Any?>,
				 isJson: Boolean, successCompletion: (JSONObject) -> Unit, errorCompletion: () -> Unit, useDigestAuth: Boolean = false) {

			val formBody: RequestBody
			if (isJson) {
				val json = JSONObject()
				// Values go in as given; JSONObject.put with a null value removes the key, so null
				// parameters are left out of the body.
				for ((key, value) in parameters) {
					json.put(key, value)
				}
				formBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
			} else {
				val formBuilder = FormBody.Builder()
				// Form mode needs every value to be a non-null String; any other value fails the
				// cast and throws before a request is built.
				for ((key, value) in parameters) {
					formBuilder.add(key, value as String)
				}
				formBody = formBuilder.build()
			}

			val request = Request.Builder()
				.url("${getBaseUrl()}$url")
				.post(formBody)
				.addHeader("Authorization", getAuthHeader())
				.build()

			Log.i("[JSON Api] POST request, request is : $request")

			// The digest client still sends the Basic header first. OkHttp calls the authenticator
			// only when the server replies with a challenge.
			val client = if (useDigestAuth) createClient() else OkHttpClient()
			client.newCall(request).enqueue(object : Callback {
				override fun onFailure(call: Call, e: IOException) {
					Log.e("[JSON Api] error occurred on POST request. Stack trace:")
					e.printStackTrace()

					GlobalScope.launch(Dispatchers.Main) {
						errorCompletion()
					}
				}

				@Throws(IOException::class)
				override fun onResponse(call: Call, response: Response) {
					val responseBody: String? = response.body?.string()
					Log.i("[JSON Api] POST request, response is : $responseBody")
					try {
						var json: JSONObject? = null
						if (isJson) {
							json = JSONObject(responseBody)
						}

						if (json == null) {
							json = JSONObject()
						}

						if (!isJson) {
							json.put("response", responseBody ?: "")
						}

						GlobalScope.launch(Dispatchers.Main) {
							successCompletion(json)
						}
					} catch (e: Exception) {
						// Invalid JSON and a null body in JSON mode both end here, so the caller
						// gets errorCompletion with no detail about the cause.
						Log.e("[JSON Api] error occured on parsing JSON result on POST request. ${e.message} Stack trace:")
						e.printStackTrace()

						GlobalScope.launch(Dispatchers.Main) {
							errorCompletion()
						}
					}
				}
			})
		}
	}
}
