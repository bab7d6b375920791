/*
 * Serves POST requests over JAX-RS and streams the body back as a JSON array with one element per
 * line. The POST handler wraps the raw body in a streaming output, and the loop process reads it
 * back from the shared globalMap under restRequest. The loop process writes the opening bracket
 * and the rows, but leaves the closing bracket in globalMap for the output to write.
 */
package milavel.servicecarguesiath_0_2;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;

/** The job: answers each line of a posted body as one row of a JSON array. */
public class ServiceCargueSiath {

	final java.util.Map context = new java.util.HashMap();

	void tRESTRequest_1_LoopProcess(final java.util.Map globalMap) throws java.io.IOException {
		// Java's split drops trailing empty strings, so "{"id":1}\n{"id":2}\n" yields two rows and
		// writes "[{"id":1},{"id":2}".
		final String body = (String) ((java.util.Map) globalMap.get("restRequest")).get("BODY");
		((java.io.OutputStream) globalMap.get("restResponseStream")).write(("[" + String.join(",", body.split("\n"))).getBytes());
		// The closing bracket is stored under this key rather than written to the stream.
		globalMap.put("restResponseWrappingClosure", "]");
	}

	@Path("/")
	public static class RestServiceProviderImpl4TalendJob {

		final ServiceCargueSiath job = new ServiceCargueSiath();

		@POST
		public Response post(final String body) {
			return Response.ok(new RestResponseStreamingOutput(this, java.util.Collections.singletonMap("BODY", body))).build();
		}

		void populateRequestWithJobContext(final java.util.Map globalMap, final ServiceCargueSiath job) {
			// Context entries replace any globalMap entries that have the same key.
			globalMap.putAll(job.context);
		}

		void closePassedDataSourceConnections(final java.util.Map globalMap) {
			// Closes every JDBC connection held as a value; a failed close is printed and the loop
			// goes on.
			for (final Object value : globalMap.values())
				if (value instanceof java.sql.Connection)
					try {
						((java.sql.Connection) value).close();
					} catch (java.sql.SQLException e) {
						e.printStackTrace();
					}
		}
	}

	public static void main(final String[] args) {
		final JAXRSServerFactoryBean server = new JAXRSServerFactoryBean();
		server.setServiceBean(new RestServiceProviderImpl4TalendJob());
		server.setAddress("http://localhost:8088/");
		server.create();
	}
}
