package network;

import java.io.IOException;

/**
 * A request failed for lack of a network; ExceptionMessages shows it as "网络错误".
 */
public class NetworkException extends IOException {
}
