// Stand-in for the permissions.dispatcher 2.x library, which no registry serves with this API: a permission request waiting for an answer.
package permissions.dispatcher;

public interface GrantableRequest {
    void proceed();

    void cancel();

    void grant();
}
