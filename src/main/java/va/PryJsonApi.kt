package va

import android.util.Base64
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kb.b0_2
import kb.c0_2
import kb.d0_2
import kb.e_2
import kb.f_2
import kb.t_2
import kb.y_2
import kb.z_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.linphone.LinphoneApplication
import org.linphone.core.tools.Log

class PryJsonApi {

	companion object {
		private val baseUrl = "https://qa.api.example/"
		/**
		 * NO_WRAP keeps the encoded credentials on one line, since a line break would corrupt the
		 * header value. The value is built once and reused by every request.
		 */
		private val authHeader: String = "Basic " + Base64.encodeToString(
			"API_USER:API_PASSWORD".toByteArray(Charsets.UTF_8), Base64.NO_WRAP
		)

		// Builds a client that answers digest challenges with the default account's credentials
		private fun createClient(): z_2 {
			var client = z_2()

			val core = LinphoneApplication.coreContext.core
			// With no default account, or (below) no stored ha1 digest, the plain client is
			// returned and no digest credentials are offered.
			val defaultAccount = core.defaultAccount ?: return client

			val username = defaultAccount.params.identityAddress?.username
			val defaultAccountDigest = defaultAccount.findAuthInfo()?.ha1 ?: return client

			var client2: z_2? = null
			val credentials = g3.b_2(username, defaultAccountDigest)
			// The same map goes to both builder hooks so they share recorded challenges. It is a
			// concurrent map, so access from more than one thread is tolerated.
			val challenges = ConcurrentHashMap<String, g3.a_2>()
			val authenticator = g3.c_2(credentials)

			val authConfig = f3.e_2.b_2()
				.b("digest", authenticator)
				.a()

			val builder = z_2.a_2()
			builder.b(f3.c_2(authConfig, challenges))
			builder.a(f3.a_2(challenges))
			client2 = builder.c()

			if (client2 != null) {
				client = client2
			}
			return client
		}

		fun getAuthHeader(): String {
			return authHeader
		}

		fun getBaseUrl(): String {
			return baseUrl
		}

		/**
		 * Completions always run on the main thread. A network failure or an unparsable body calls
		 * errorCompletion. Everything else calls successCompletion.
		 */
		fun get(url: String, isJson: Boolean, successCompletion: (JSONObject) -> Unit, errorCompletion: () -> Unit) {
			val request = b0_2.a_2()
				.r("${getBaseUrl()}/$url")
				.d()
				.a("Authorization", getAuthHeader())
				.b()

			Log.i("[JSON Api] POST request, request is : $request")

			z_2().a(request).u(object : f_2 {
				override fun a(call: e_2, e: IOException) {
					Log.e("[JSON Api] error occurred on POST request. Stack trace:")
					e.printStackTrace()

					GlobalScope.launch(Dispatchers.Main) {
						errorCompletion()
					}
				}

				@Throws(IOException::class)
				override fun c(call: e_2, response: d0_2) {
					val responseBody: String? = response.c()?.o()
					Log.i("[JSON Api] POST request, response is : $responseBody")
					try {
						var json: JSONObject? = null
						if (isJson) {
							// A body that is not a valid JSON object throws here. The catch below
							// turns that into errorCompletion.
							json = JSONObject(responseBody)
						}

						if (json == null) {
							json = JSONObject()
						}

						if (!isJson) {
							// Non-JSON replies are wrapped as {"response": text}. A null body
							// becomes an empty string.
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

		/**
		 * The url must be complete, because the base URL is not prepended.
		 */
		fun getWithoutBaseURL(url: String, isJson: Boolean, successCompletion: (JSONObject) -> Unit, errorCompletion: () -> Unit) {
			val request = b0_2.a_2()
				.r(url)
				.d()
				.a("Authorization", getAuthHeader())
				.b()

			Log.i("[JSON Api] POST request, request is : $request")

			z_2().a(request).u(object : f_2 {
				override fun a(call: e_2, e: IOException) {
					Log.e("[JSON Api] error occurred on POST request. Stack trace:")
					e.printStackTrace()

					GlobalScope.launch(Dispatchers.Main) {
						errorCompletion()
					}
				}

				@Throws(IOException::class)
				override fun c(call: e_2, response: d0_2) {
					val responseBody: String? = response.c()?.o()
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

		fun post(url: String, parameters: HashMap<String, Any>,
				 isJson: Boolean, successCompletion: (JSONObject) -> Unit, errorCompletion: () -> Unit, useDigestAuth: Boolean = false) {

			val formBody: c0_2
			if (isJson) {
				val json = JSONObject()
				for ((key, value) in parameters) {
					json.put(key, value)
				}
				formBody = c0_2.a.a(json.toString(), y_2.e.a("application/json; charset=utf-8"))
			} else {
				val formBuilder = t_2.a_2()
				for ((key, value) in parameters) {
					// With isJson false, every parameter value must be a String. Any other type
					// throws ClassCastException to the caller before a request is made.
					formBuilder.a(key, value as String)
				}
				formBody = formBuilder.b()
			}

			val request = b0_2.a_2()
				.r("${getBaseUrl()}/$url")
				.j(formBody)
				.a("Authorization", getAuthHeader())
				.b()

			Log.i("[JSON Api] POST request, request is : $request")

			// The Basic Authorization header is still attached when the digest-capable client is
			// used.
			val client = if (useDigestAuth) createClient() else z_2()
			client.a(request).u(object : f_2 {
				override fun a(call: e_2, e: IOException) {
					Log.e("[JSON Api] error occurred on POST request. Stack trace:")
					e.printStackTrace()

					GlobalScope.launch(Dispatchers.Main) {
						errorCompletion()
					}
				}

				@Throws(IOException::class)
				override fun c(call: e_2, response: d0_2) {
					val responseBody: String? = response.c()?.o()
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
	}
}
