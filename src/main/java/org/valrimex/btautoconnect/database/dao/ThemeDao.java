/*
 * Room data-access contract for Theme rows: insert them, count them and read them all.
 */
package org.valrimex.btautoconnect.database.dao;

import java.util.List;

import org.valrimex.btautoconnect.database.entity.Theme;

public interface ThemeDao {

    List<Long> insert(Theme... themes);

    int count();

    List<Theme> getAll();
}
