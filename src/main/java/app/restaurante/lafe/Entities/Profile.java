package app.restaurante.lafe.Entities;

/**
 * The profile type of LocalDataInterface; LocalData keeps no profile of this kind.
 */
public class Profile {
}
