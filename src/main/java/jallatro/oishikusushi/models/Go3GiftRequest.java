package jallatro.oishikusushi.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * XML reply of the gift-card service login, parsed by the SimpleXML converter:
 * &lt;Response&gt;&lt;ResponseCode&gt;0000&lt;/ResponseCode&gt;&lt;ResponseMessage&gt;&lt;SessionID&gt;...&lt;/SessionID&gt;&lt;/ResponseMessage&gt;&lt;/Response&gt;.
 * Elements it does not name are ignored.
 */
@Root(name = "Response", strict = false)
public class Go3GiftRequest {

    @Element(name = "ResponseCode", required = false)
    private String responseCode;

    @Element(name = "ResponseMessage", required = false)
    private ResponseMessage responseMessage;

    public String getResponseCode() {
        return responseCode;
    }

    public ResponseMessage getResponseMessage() {
        return responseMessage;
    }

    @Root(strict = false)
    public static class ResponseMessage {

        @Element(name = "SessionID", required = false)
        private String sessionID;

        public String getSessionID() {
            return sessionID;
        }
    }
}
